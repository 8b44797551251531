/*
 * Shows one stored note's title, remark and date plus time, and lets the user delete it. onCreate
 * reads the note id from the launching intent and binds the views, and onResume then loads the
 * note and fills the texts. The delete button opens a confirmation dialog whose confirm and cancel
 * listeners are NoteDeleteListener and CancelDialogListener; the confirm listener reads noteId
 * directly from this activity.
 */
package com.dradanix.sf.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanix.sf.R;
import com.dradanix.sf.model.Note;
import com.dradanix.sf.db.AlarmDatabase;
import com.dradanix.sf.util.AppUtil;

public class NoteDetailActivity extends Activity implements View.OnClickListener {
    private TextView remarkText;
    private TextView timeText;
    private TextView titleText;
    /**
     * Package-visible so that NoteDeleteListener can read it; 0 is used when the intent carries no
     * "note_id" extra.
     */
    int noteId = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn:
                AppUtil.buildConfirmDialog(this, R.string.dialog_ok, new NoteDeleteListener(this),
                        R.string.dialog_cancel, new CancelDialogListener(this)).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_detail);
        this.noteId = getIntent().getIntExtra("note_id", 0);
        ((ImageButton) findViewById(R.id.left_btn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.note_detail);
        ((ImageView) findViewById(R.id.right_line)).setVisibility(View.VISIBLE);
        Button rightBtn = (Button) findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.note_delete);
        rightBtn.setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.note_title_text);
        this.remarkText = (TextView) findViewById(R.id.note_remark_text);
        this.timeText = (TextView) findViewById(R.id.note_time_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The note is read again each time the activity comes to the front, so the texts follow
        // the current database contents rather than a copy taken in onCreate.
        Note note = AlarmDatabase.getAlarm(this.noteId);
        this.titleText.setText(note.title);
        this.remarkText.setText(note.remark);
        this.timeText.setText(note.date + " " + note.time);
    }
}
