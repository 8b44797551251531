/*
 * Takes the date picked in the dialog, stores it on the activity with the month changed from
 * 0-based to 1-based, and refreshes the date text.
 */
package com.dradanix.sf.calendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class AddNoteDateListener implements DatePickerDialog.OnDateSetListener {
    final AddNoteActivity activity;

    AddNoteDateListener(AddNoteActivity a) {
        this.activity = a;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.year = year;
        // For example, a picked monthOfYear of 2 is stored as 3 and shown as "03".
        this.activity.month = monthOfYear + 1;
        this.activity.day = dayOfMonth;
        this.activity.updateDateText();
    }
}
