package com.dradanix.sf.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a note's alarm broadcast and opens that note's detail screen.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent detail = new Intent(context, NoteDetailActivity.class);
        detail.putExtra("note_id", intent.getIntExtra("note_id", 0));
        // A receiver has no task of its own, so the activity starts in a new one.
        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(detail);
    }
}
