/*
 * Click listener for the Cancel button of the rename dialog; it dismisses the dialog without
 * renaming anything or touching the list.
 */
package com.zendazo.mhtmlviewer.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class RenameCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public RenameCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
