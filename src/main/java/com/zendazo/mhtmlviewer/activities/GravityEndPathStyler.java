/*
 * A single shared stateless instance handed to the h_2 chooser; its a callback right-aligns any
 * TextView it receives by setting end gravity.
 */
package com.zendazo.mhtmlviewer.activities;

import android.view.Gravity;
import android.widget.TextView;

import h.d.a.a.a.h_2;

public final class GravityEndPathStyler implements h_2.d {
    public static final GravityEndPathStyler INSTANCE = new GravityEndPathStyler();

    @Override
    public final void a(TextView textView) {
        textView.setGravity(Gravity.END);
    }
}
