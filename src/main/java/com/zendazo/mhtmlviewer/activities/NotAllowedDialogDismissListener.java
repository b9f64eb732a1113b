/*
 * Click listener for the close icon of the dialog that rejects a file type; a click dismisses the
 * dialog passed to the constructor.
 */
package com.zendazo.mhtmlviewer.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NotAllowedDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public NotAllowedDialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
