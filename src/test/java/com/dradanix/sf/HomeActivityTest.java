/*
 * Checks HomeActivity's shell: the three tab buttons and their pager pages, tab taps that move the
 * pager and move the highlight between tabs, and the options menu with its about dialog and exit
 * item. Each test launches through startHome, so no update dialog gets in the way.
 */
package com.dradanix.sf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dradanix.sf.prefs.CommonConfig;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeActivityTest extends AppTestSupport {

	@Test
	public void startsWithThreeTabsAndThreePages() {
		HomeActivity home = startHome().get();
		assertEquals("Litigation", ((Button) home.findViewById(R.id.tab_reg_fee)).getText().toString());
		assertEquals("Petitions", ((Button) home.findViewById(R.id.tab_app_fee)).getText().toString());
		assertEquals("Calendar", ((Button) home.findViewById(R.id.tab_calendar)).getText().toString());
		// Every page's fragment must already have a view after setup, so all three pages are built
		// at launch, not only the one shown.
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) home.pager.getAdapter();
		assertEquals(3, adapter.getCount());
		for (int i = 0; i < 3; i++) {
			assertNotNull(adapter.getItem(i).getView());
		}
		assertEquals(0, home.pager.getCurrentItem());
	}

	@Test
	public void tabClickMovesPagerAndPageChangeHighlightsAndRefreshes() {
		HomeActivity home = startHome().get();
		Button regTab = (Button) home.findViewById(R.id.tab_reg_fee);
		Button calendarTab = (Button) home.findViewById(R.id.tab_calendar);
		// A highlighted tab has a ColorDrawable in this colour, while an unhighlighted tab has no
		// background at all, hence the assertNull checks below.
		int highlight = home.getResources().getColor(R.color.tab_bg_highlight);

		// The pager starts on the first page, so its tab is highlighted before any tap.
		regTab.performClick();
		assertEquals(HomeTab.RegFee, home.currentTab);
		assertEquals(highlight, ((ColorDrawable) regTab.getBackground()).getColor());

		calendarTab.performClick();
		// The tabs map to pager positions in order: Litigation 0, Petitions 1, Calendar 2.
		assertEquals(2, home.pager.getCurrentItem());
		assertEquals(HomeTab.Calendar, home.currentTab);
		assertEquals(highlight, ((ColorDrawable) calendarTab.getBackground()).getColor());
		assertNull(regTab.getBackground());

		// Back to the first page, which reloads its default fees on the way.
		CommonConfig.getInstance().putString("default_divorce_fee", "250");
		// The new default is written before the tap, so seeing 250.0 proves the page reread the
		// setting on returning, not at launch.
		regTab.performClick();
		assertEquals(0, home.pager.getCurrentItem());
		assertEquals(highlight, ((ColorDrawable) regTab.getBackground()).getColor());
		assertNull(calendarTab.getBackground());
		// The fee is shown as a double, so the stored "250" appears as "250.0".
		assertEquals("250.0", ((TextView) home.findViewById(R.id.divorce_fee_amount)).getText().toString());
	}

	@Test
	public void menuShowsAboutAndExits() {
		HomeActivity home = startHome().get();
		RoboMenu menu = new RoboMenu(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		home.onPrepareOptionsMenu(menu);
		// Only the about and exit items are on the menu.
		assertEquals(2, menu.size());

		home.onOptionsItemSelected(menu.findItem(R.id.menu_about));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("Court Fees", ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version_info)).getText().toString());
		assertEquals("© " + Calendar.getInstance().get(Calendar.YEAR),
				((TextView) about.findViewById(R.id.about_copyright_info)).getText().toString());
		// The negative button closes the dialog; idle lets the dismissal run before isShowing is
		// checked, and the activity must stay open.
		about.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(!about.isShowing() && !home.isFinishing());

		// Exit finishes the activity at once, with no confirmation dialog.
		home.onOptionsItemSelected(menu.findItem(R.id.menu_exit));
		assertTrue(home.isFinishing());
	}
}
