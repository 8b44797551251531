/*
 * Takes the hour (0 to 23) and minute picked in the 24-hour dialog, stores them on the activity as
 * given, and refreshes the time text.
 */
package com.dradanix.sf.calendar;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class AddNoteTimeListener implements TimePickerDialog.OnTimeSetListener {
    final AddNoteActivity activity;

    AddNoteTimeListener(AddNoteActivity a) {
        this.activity = a;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.activity.hour = hourOfDay;
        this.activity.minute = minute;
        this.activity.updateTimeText();
    }
}
