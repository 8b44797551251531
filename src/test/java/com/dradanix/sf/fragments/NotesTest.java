/*
 * Covers notes end to end: AddNoteActivity filled through its date and time pickers, the stored
 * rows and the single alarm set for each, a fired alarm reaching NoteDetailActivity, listing and
 * deleting from the calendar page, and AlarmDatabase's ordering and delete rule. Alarms are read
 * through Robolectric's shadow AlarmManager and matched to a note by the note_id extra in the
 * intent each one carries. Notes for today are stored before HomeActivity starts, so the calendar
 * lists them at launch.
 */
package com.dradanix.sf.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradanix.sf.AppTestSupport;
import com.dradanix.sf.HomeActivity;
import com.dradanix.sf.R;
import com.dradanix.sf.calendar.AddNoteActivity;
import com.dradanix.sf.calendar.NoteDetailActivity;
import com.dradanix.sf.db.AlarmDatabase;
import com.dradanix.sf.model.Note;
import com.dradanix.sf.util.DateUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NotesTest extends AppTestSupport {

	private static ShadowAlarmManager alarms() {
		// The shadow records every alarm set on the application's AlarmManager instead of firing
		// it.
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** Fills in AddNoteActivity as a user does, picking the date and time in the pickers. */
	private static AddNoteActivity fillNote(Intent intent, String title, int year, int month, int day, int hour, int minute) {
		// Built from the same intent each time, so every note goes through a new add screen.
		AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
		((EditText) add.findViewById(R.id.note_name)).setText(title);
		((EditText) add.findViewById(R.id.note_remark)).setText("About " + title);
		add.findViewById(R.id.note_time_date).performClick();
		DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 3 is passed as 2; the date field then shows
		// 2027-03-07.
		datePicker.updateDate(year, month - 1, day);
		datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date dialog's button handling finish before the time picker is opened.
		idle();
		add.findViewById(R.id.note_time_minute).performClick();
		TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Hours are 24-hour: 16 and 30 show as 16:30.
		timePicker.updateTime(hour, minute);
		timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return add;
	}

	private static Intent addNoteIntent(HomeActivity home) {
		// The calendar's add button only starts an activity, which Robolectric records; that
		// intent is reused for every fill.
		CalendarFragmentTest.openCalendar(home).getView().findViewById(R.id.add_note_btn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(AddNoteActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void addNoteStoresNotesEachWithItsOwnAlarm() {
		Intent intent = addNoteIntent(startHome().get());
		String[][] expected = { { "Hearing", "2027-03-07", "09:05" }, { "Filing", "2027-11-21", "16:30" } };
		int[][] picked = { { 2027, 3, 7, 9, 5 }, { 2027, 11, 21, 16, 30 } };
		for (int i = 0; i < 2; i++) {
			int[] p = picked[i];
			AddNoteActivity add = fillNote(intent, expected[i][0], p[0], p[1], p[2], p[3], p[4]);
			assertEquals(expected[i][1], ((TextView) add.findViewById(R.id.note_time_date)).getText().toString());
			assertEquals(expected[i][2], ((TextView) add.findViewById(R.id.note_time_minute)).getText().toString());
			add.findViewById(R.id.note_save_btn).performClick();
			assertTrue(add.isFinishing());
		}
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		// Two saves give exactly two alarms, one per note, as the per-note count below confirms.
		assertEquals(2, scheduled.size());
		for (String[] note : expected) {
			List stored = AlarmDatabase.getAlarmsByDate(note[1]);
			assertEquals(1, stored.size());
			Note saved = (Note) stored.get(0);
			assertEquals(note[0], saved.title);
			assertEquals("About " + note[0], saved.remark);
			assertEquals(note[2], saved.time);
			// The expected trigger is the note's date and time at second 0, parsed with the app's
			// own DateUtil so both use the same time zone.
			long at = DateUtil.parseTimestamp(note[1] + " " + note[2] + ":00");
			int alarmsForNote = 0;
			for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
				// An alarm belongs to a note when its PendingIntent carries that note's id as
				// note_id.
				if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("note_id", 0) == saved.id) {
					assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
					// RTC_WAKEUP means a wall-clock time that wakes the device.
					assertEquals(at, alarm.triggerAtTime);
					alarmsForNote++;
				}
			}
			assertEquals(1, alarmsForNote);
		}
	}

	@Test
	public void blankTitleShowsErrorAndSavesNothingAndCancelCloses() {
		Intent intent = addNoteIntent(startHome().get());
		// A title of only spaces counts as blank.
		AddNoteActivity add = fillNote(intent, "  ", 2027, 3, 7, 9, 5);
		add.findViewById(R.id.note_save_btn).performClick();
		assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// Nothing is stored and no alarm is set, so the title check runs before both.
		assertTrue(AlarmDatabase.getAlarmsByDate("2027-03-07").isEmpty());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// Cancel and the header's left button each close the add screen without saving.
		add.findViewById(R.id.note_cancel_btn).performClick();
		assertTrue(add.isFinishing());
		add = Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
		add.findViewById(R.id.left_btn).performClick();
		assertTrue(add.isFinishing());
	}

	@Test
	public void firedAlarmOpensItsNote() throws Exception {
		Intent intent = addNoteIntent(startHome().get());
		fillNote(intent, "Hearing", 2027, 3, 7, 9, 5).findViewById(R.id.note_save_btn).performClick();
		// A second note on the next day, so firing only the 09:05 alarm shows that the right note
		// opens.
		fillNote(intent, "Filing", 2027, 3, 8, 10, 0).findViewById(R.id.note_save_btn).performClick();
		int hearingId = ((Note) AlarmDatabase.getAlarmsByDate("2027-03-07").get(0)).id;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (alarm.triggerAtTime == DateUtil.parseTimestamp("2027-03-07 09:05:00")) {
				// send fires the alarm's PendingIntent; the detail screen is then read from the
				// application, since the start comes from a receiver's context, not from the home
				// activity.
				alarm.operation.send();
			}
		}
		idle();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NoteDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The id travels unchanged from the saved note to the detail screen's intent.
		assertEquals(hearingId, opened.getIntExtra("note_id", 0));
		NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, opened).setup().get();
		assertEquals("Hearing", ((TextView) detail.findViewById(R.id.note_title_text)).getText().toString());
	}

	/** Opens the detail of the first note listed under today on the calendar page. */
	private static NoteDetailActivity openListedNote(HomeActivity home) {
		ListView list = (ListView) CalendarFragmentTest.openCalendar(home).getView().findViewById(R.id.note_list);
		// The row as the list's adapter makes it: Robolectric's legacy graphics draw text so tall that
		// the month grid leaves the list no room to lay rows out.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Clicking a row starts the detail screen from the home activity.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(NoteDetailActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
	}

	@Test
	public void listedNoteOpensItsDetail() {
		AlarmDatabase.addAlarm(new Note("Hearing", "Room 3", DateUtil.getToday(), "09:05"));
		NoteDetailActivity detail = openListedNote(startHome().get());
		assertEquals("Hearing", ((TextView) detail.findViewById(R.id.note_title_text)).getText().toString());
		assertEquals("Room 3", ((TextView) detail.findViewById(R.id.note_remark_text)).getText().toString());
		// The detail screen joins date and time with a space.
		assertEquals(DateUtil.getToday() + " 09:05", ((TextView) detail.findViewById(R.id.note_time_text)).getText().toString());
	}

	@Test
	public void deleteAsksThenDeletesOrKeeps() {
		// addAlarm returns the new row's id, used to look the note up after each choice.
		int id = AlarmDatabase.addAlarm(new Note("Hearing", "Room 3", DateUtil.getToday(), "09:05"));
		ActivityController<HomeActivity> controller = startHome();
		NoteDetailActivity detail = openListedNote(controller.get());

		detail.findViewById(R.id.right_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete note", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button keeps the note and leaves the detail screen open.
		assertFalse(confirm.isShowing() || detail.isFinishing());
		assertEquals("Hearing", AlarmDatabase.getAlarm(id).title);

		detail.findViewById(R.id.right_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button deletes the note and closes the detail screen.
		assertTrue(detail.isFinishing());
		assertNull(AlarmDatabase.getAlarm(id));
		// After a pause and resume the calendar list reloads and no longer shows the deleted note.
		controller.pause().resume();
		ListView list = (ListView) controller.get().findViewById(R.id.note_list);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void databaseListsADayNewestTimeFirstAndDeletesOnlyIdsAboveZero() {
		// A row with _id 0 is written with raw SQL so the delete rule for ids not above zero can
		// be checked.
		AlarmDatabase.getInstance().getWritableDatabase().execSQL(
				"insert into alarm (_id, name, date, time) values (0, 'Zero', '2027-01-02', '07:00')");
		AlarmDatabase.addAlarm(new Note("Early", "", "2027-01-02", "08:00"));
		int late = AlarmDatabase.addAlarm(new Note("Late", "", "2027-01-02", "17:30"));
		AlarmDatabase.addAlarm(new Note("Other day", "", "2027-01-03", "12:00"));
		// This leaves the row in place: Zero is still listed below.
		AlarmDatabase.deleteAlarm(0);
		String titles = "";
		for (Object note : AlarmDatabase.getAlarmsByDate("2027-01-02")) {
			titles += ((Note) note).title + ",";
		}
		// Same-day notes come out by time, latest first: 17:30, 08:00, 07:00; the other day's note
		// is left out.
		assertEquals("Late,Early,Zero,", titles);
		AlarmDatabase.deleteAlarm(late);
		assertNull(AlarmDatabase.getAlarm(late));
		// Deleting a positive id removes only that row, leaving Early and Zero.
		assertEquals(2, AlarmDatabase.getAlarmsByDate("2027-01-02").size());
	}
}
