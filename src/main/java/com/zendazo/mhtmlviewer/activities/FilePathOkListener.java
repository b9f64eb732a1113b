/*
 * Click listener for the OK button of the file path dialog; a click only dismisses the dialog
 * given to the constructor.
 */
package com.zendazo.mhtmlviewer.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class FilePathOkListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public FilePathOkListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
