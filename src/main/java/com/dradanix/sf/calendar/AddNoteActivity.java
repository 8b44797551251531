/*
 * Lets the user enter a titled note with a remark, date and time, then stores it and schedules an
 * alarm broadcast for that moment. onCreate binds the views and fills both time fields with
 * defaults through updateDateText and updateTimeText. The picker dialogs' listeners write the
 * chosen values back into the package-visible year to minute fields and call the same update
 * methods. Saving reads the texts back from the edits, so the text in those fields is what gets
 * stored and parsed for the alarm.
 */
package com.dradanix.sf.calendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradanix.sf.R;
import com.dradanix.sf.model.Note;
import com.dradanix.sf.db.AlarmDatabase;
import com.dradanix.sf.util.AppUtil;
import com.dradanix.sf.util.DateUtil;

public class AddNoteActivity extends Activity implements View.OnClickListener {
    private Button cancelButton;
    private EditText dateEdit;
    private EditText nameEdit;
    private EditText remarkEdit;
    private Button saveButton;
    private EditText timeEdit;
    /**
     * -1 means the part has not been chosen yet, and the update methods replace it with a default;
     * month is kept 1-based (1 to 12), unlike the 0-based month the date picker uses.
     */
    int year = -1;
    int month = -1;
    int day = -1;
    int hour = -1;
    int minute = -1;

    /**
     * Fills any unset part from DateUtil and writes year-month-day with the month and day padded
     * to two digits.
     */
    public final void updateDateText() {
        if (this.year < 0) {
            this.year = DateUtil.getYear();
        }
        if (this.month < 0) {
            this.month = DateUtil.getMonth();
        }
        if (this.day < 0) {
            this.day = DateUtil.getDay();
        }
        String text = "";
        text += this.year + "-";
        // A one-digit value gets a leading zero, so month 3 becomes "03" and month 11 stays "11".
        if (String.valueOf(this.month).length() == 1) {
            text += "0" + this.month;
        } else {
            text += this.month;
        }
        text += "-";
        if (String.valueOf(this.day).length() == 1) {
            text += "0" + this.day;
        } else {
            text += this.day;
        }
        this.dateEdit.setText(text);
    }

    /**
     * Defaults the hour to DateUtil.getHour() + 1 and the minute to 0, then writes hour:minute
     * with both parts padded to two digits, so hour 9 and minute 5 give "09:05".
     */
    public final void updateTimeText() {
        if (this.hour < 0) {
            this.hour = DateUtil.getHour() + 1;
        }
        if (this.minute < 0) {
            this.minute = 0;
        }
        String text = "";
        if (String.valueOf(this.hour).length() == 1) {
            text += "0" + this.hour;
        } else {
            text += this.hour;
        }
        text += ":";
        if (String.valueOf(this.minute).length() == 1) {
            text += "0" + this.minute;
        } else {
            text += this.minute;
        }
        this.timeEdit.setText(text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                return;
            case R.id.note_time_date:
                int initialYear;
                if (this.year < 0) {
                    initialYear = DateUtil.getYear();
                } else {
                    initialYear = this.year;
                }
                int initialMonth;
                if (this.month < 0) {
                    // The picker takes a 0-based month, so the stored 1-based month is lowered by
                    // one here and raised again in AddNoteDateListener.
                    initialMonth = DateUtil.getMonth() - 1;
                } else {
                    initialMonth = this.month - 1;
                }
                int initialDay;
                if (this.day < 0) {
                    initialDay = DateUtil.getDay();
                } else {
                    initialDay = this.day;
                }
                new DatePickerDialog(this, -1, new AddNoteDateListener(this), initialYear, initialMonth, initialDay).show();
                return;
            case R.id.note_time_minute:
                // hour and minute are already non-negative here, because onCreate ran
                // updateTimeText before any click could arrive.
                new TimePickerDialog(this, -1, new AddNoteTimeListener(this), this.hour, this.minute, true).show();
                return;
            case R.id.note_save_btn:
                String title = this.nameEdit.getText().toString().trim();
                // An empty or all-space title shows a toast and returns without saving or
                // scheduling anything.
                if (TextUtils.isEmpty(title)) {
                    AppUtil.showNameErrorToast(this);
                    return;
                }
                String remark = this.remarkEdit.getText().toString().trim();
                String date = this.dateEdit.getText().toString().trim();
                String time = this.timeEdit.getText().toString().trim();
                // The id returned by the database is passed in the broadcast as "note_id", so the
                // receiver can look up this note.
                int id = AlarmDatabase.addAlarm(new Note(title, remark, date, time));
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                Intent intent = new Intent("com.dradanix.sf.ALARM");
                intent.putExtra("note_id", id);
                // The note id is the request code, so each note gets its own PendingIntent and alarm.
                PendingIntent pi = PendingIntent.getBroadcast(this, id, intent, 0);
                // The timestamp text is "date time:00", e.g. "2014-03-07 15:00:00", so both edits
                // must keep these formats.
                am.set(AlarmManager.RTC_WAKEUP, DateUtil.parseTimestamp(date + " " + time + ":00"), pi);
                finish();
                return;
            case R.id.note_cancel_btn:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_add);
        ((ImageButton) findViewById(R.id.left_btn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.add_note);
        this.nameEdit = (EditText) findViewById(R.id.note_name);
        this.remarkEdit = (EditText) findViewById(R.id.note_remark);
        this.dateEdit = (EditText) findViewById(R.id.note_time_date);
        this.dateEdit.setOnClickListener(this);
        this.timeEdit = (EditText) findViewById(R.id.note_time_minute);
        this.timeEdit.setOnClickListener(this);
        // Both calls write into dateEdit and timeEdit, so they must stay after those fields are
        // assigned.
        updateDateText();
        updateTimeText();
        this.saveButton = (Button) findViewById(R.id.note_save_btn);
        this.saveButton.setOnClickListener(this);
        this.cancelButton = (Button) findViewById(R.id.note_cancel_btn);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
