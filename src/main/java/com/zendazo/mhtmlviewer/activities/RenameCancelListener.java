package com.zendazo.mhtmlviewer.activities;

import android.view.View;

import f.b.c.g_2;

/**
 * Closes the rename dialog, leaving the file and list unchanged.
 */
public final class RenameCancelListener implements View.OnClickListener {
    public final g_2 dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public RenameCancelListener(g_2 dialog) {
        this.dialog = dialog;
    }
}
