package com.zendazo.mhtmlviewer.activities;

import android.view.View;

import f.b.c.g_2;

/**
 * Closes the not-allowed dialog when its close image is tapped.
 */
public final class NotAllowedDialogDismissListener implements View.OnClickListener {
    public final g_2 dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public NotAllowedDialogDismissListener(g_2 dialog) {
        this.dialog = dialog;
    }
}
