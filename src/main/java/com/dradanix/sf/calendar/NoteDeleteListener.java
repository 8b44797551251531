/*
 * Handles the confirm button of the delete dialog: removes the note whose id the detail activity
 * holds, then closes that activity.
 */
package com.dradanix.sf.calendar;

import android.content.DialogInterface;

import com.dradanix.sf.db.AlarmDatabase;

final class NoteDeleteListener implements DialogInterface.OnClickListener {
    final NoteDetailActivity activity;

    NoteDeleteListener(NoteDetailActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlarmDatabase.deleteAlarm(this.activity.noteId);
        this.activity.finish();
    }
}
