package com.zendazo.mhtmlviewer.activities;

import android.view.View;

import f.b.c.g_2;

/**
 * Closes the file path dialog when its OK button is tapped.
 */
public final class FilePathOkListener implements View.OnClickListener {
    public final g_2 dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public FilePathOkListener(g_2 dialog) {
        this.dialog = dialog;
    }
}
