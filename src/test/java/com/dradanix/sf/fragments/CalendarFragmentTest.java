/*
 * Drives CalendarFragment through its own onTouch handler with synthetic MotionEvents: vertical
 * flings change the month, and taps on a cell select a day and load that day's notes into the
 * list. The grid has 42 cells, six rows of seven starting on Sunday, and the month shown is read
 * from the today button's text. The static helpers here are also used by NotesTest.
 */
package com.dradanix.sf.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradanix.sf.AppTestSupport;
import com.dradanix.sf.HomeActivity;
import com.dradanix.sf.R;
import com.dradanix.sf.db.AlarmDatabase;
import com.dradanix.sf.model.Note;
import com.dradanix.sf.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class CalendarFragmentTest extends AppTestSupport {

	static CalendarFragment openCalendar(HomeActivity home) {
		home.findViewById(R.id.tab_calendar).performClick();
		// The tab is tapped first so the calendar page is current, then its fragment is taken from
		// the adapter at position 2.
		return (CalendarFragment) ((HomeActivity.HomeFragmentPagerAdapter) home.pager.getAdapter()).getItem(2);
	}

	static String shownMonth(CalendarFragment calendar) {
		return ((Button) calendar.getView().findViewById(R.id.today_btn)).getText().toString();
	}

	static String month(Calendar cal) {
		// Same pattern as the today button's text, so months compare as plain strings.
		return new SimpleDateFormat("yyyy-MM").format(cal.getTime());
	}

	/** A vertical fling on the current grid, through the fragment's own touch listener. */
	static void fling(CalendarFragment calendar, float fromY, float toY) {
		// All three events share the down time t: the move lands halfway 20 ms later and the up at
		// toY after 40 ms, so 300 to 100 covers 200 px upward.
		long t = SystemClock.uptimeMillis();
		calendar.onTouch(calendar.currentGrid, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		calendar.onTouch(calendar.currentGrid, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		calendar.onTouch(calendar.currentGrid, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, toY, 0));
		// Robolectric's ViewFlipper switches without playing the animation, so the animation's end,
		// which rebuilds the grids around the shown month, is played here.
		calendar.animationListener.onAnimationEnd(null);
	}

	@Test
	public void showsThisMonthSundayFirst() {
		CalendarFragment calendar = openCalendar(startHome().get());
		Calendar now = Calendar.getInstance();
		assertEquals(month(now), shownMonth(calendar));
		GridView header = (GridView) calendar.getView().findViewById(66);
		assertEquals(7, header.getNumColumns());
		assertEquals(R.string.Sun, header.getAdapter().getItem(0));
		// 42 cells are six weeks of seven days, enough to hold any month whatever weekday it
		// starts on.
		assertEquals(42, calendar.currentAdapter.getCount());
		// Each header column names the weekday of the first row's cell beneath it.
		for (int i = 0; i < 7; i++) {
			// Locale.US gives English abbreviations such as Sun, which must match the header's
			// string resources.
			assertEquals(new SimpleDateFormat("EEE", Locale.US).format((Date) calendar.currentAdapter.getItem(i)),
					calendar.getString((Integer) header.getAdapter().getItem(i)));
		}
		String dates = "";
		for (int i = 0; i < 42; i++) {
			// Each entry is a yyyy-MM-dd date plus a comma, 11 characters, so a match's index
			// divided by 11 gives its cell position, as used for today below.
			dates += DateUtil.formatDate((Date) calendar.currentAdapter.getItem(i)) + ",";
		}
		for (int day = 1; day <= now.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			assertTrue(dates.contains(String.format("%s-%02d,", month(now), day)));
		}
		// Today is marked, and as the day selected at the start it has the selection colour.
		View todayCell = calendar.currentAdapter.getView(dates.indexOf(DateUtil.getToday()) / 11, null, calendar.currentGrid);
		// The cell's second child holds the mark text.
		assertEquals("TODAY!", ((TextView) ((ViewGroup) todayCell).getChildAt(1)).getText().toString());
		assertEquals(calendar.getResources().getColor(R.color.selection), ((ColorDrawable) todayCell.getBackground()).getColor());
	}

	@Test
	public void flingUpShowsNextMonthAndDownThePrevious() {
		CalendarFragment calendar = openCalendar(startHome().get());
		Calendar expected = Calendar.getInstance();
		for (int i = 0; i < 12; i++) {
			fling(calendar, 300, 100);
			expected.set(Calendar.DAY_OF_MONTH, 1);
			expected.add(Calendar.MONTH, 1);
			assertEquals(month(expected), shownMonth(calendar));
			// Cell 20 sits in the third row, which must fall inside the shown month whatever
			// weekday the month starts on.
			assertTrue(DateUtil.formatDate((Date) calendar.currentAdapter.getItem(20)).startsWith(month(expected)));
		}
		// Thirteen flings down: twelve undo the flings up and one more reaches the month before
		// the current one.
		for (int i = 0; i < 13; i++) {
			fling(calendar, 100, 300);
			expected.add(Calendar.MONTH, -1);
			assertEquals(month(expected), shownMonth(calendar));
		}
	}

	/** A tap on the day cell that shows the given date, through the fragment's own touch listener. */
	static int tap(CalendarFragment calendar, String date) {
		// Scans all 42 cells; -1 means the date isn't on the shown grid.
		for (int i = 0; i < 42; i++) {
			if (DateUtil.formatDate((Date) calendar.currentAdapter.getItem(i)).equals(date)) {
				View cell = calendar.currentGrid.findViewById(5000 + i);
				// The cell's laid-out bounds give its centre, so the touch lands where the
				// fragment expects that cell.
				float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
				long t = SystemClock.uptimeMillis();
				// Down and up at the same point 10 ms apart count as a tap, not a fling.
				calendar.onTouch(calendar.currentGrid, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				calendar.onTouch(calendar.currentGrid, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
				return i;
			}
		}
		return -1;
	}

	@Test
	public void tapOnDaySelectsItAndListsItsNotes() {
		String month = month(Calendar.getInstance());
		// The note is stored before the app starts, so the calendar finds it in the database when
		// the 15th is tapped.
		AlarmDatabase.addAlarm(new Note("Hearing", "", month + "-15", "09:00"));
		CalendarFragment calendar = openCalendar(startHome().get());
		ListView notes = (ListView) calendar.getView().findViewById(R.id.note_list);

		int position = tap(calendar, month + "-15");
		assertEquals(month + "-15", DateUtil.formatDate(calendar.selectedDate.getTime()));
		View cell = calendar.currentAdapter.getView(position, null, calendar.currentGrid);
		assertEquals(calendar.getResources().getColor(R.color.selection), ((ColorDrawable) cell.getBackground()).getColor());
		// Exactly one note is listed for the 15th.
		assertEquals(1, notes.getAdapter().getCount());
		assertEquals("Hearing", ((Note) notes.getAdapter().getItem(0)).title);
		assertEquals(View.GONE, calendar.getView().findViewById(R.id.empty_tip).getVisibility());

		// The 16th has no note, so the list empties and the empty tip shows again.
		tap(calendar, month + "-16");
		assertEquals(0, notes.getAdapter().getCount());
		assertEquals(View.VISIBLE, calendar.getView().findViewById(R.id.empty_tip).getVisibility());
	}
}
