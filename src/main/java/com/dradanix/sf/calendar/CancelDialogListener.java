/*
 * Handles the cancel button of the delete confirmation by closing the dialog and doing nothing
 * else, so the note stays stored.
 */
package com.dradanix.sf.calendar;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final NoteDetailActivity activity;

    CancelDialogListener(NoteDetailActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
