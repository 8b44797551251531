package com.dradanix.sf;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradanix.sf.prefs.CommonConfig;
import com.dradanix.sf.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Robolectric hosts HomeActivity as a device would, and this prints what its window
 * shows. Run with mvn -B test -Dtest=Start (add -Dsf.update.url=... to point the update check).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The update check fetches in the background; its callback records today's date.
		for (int i = 0; i < 200 && !DateUtil.getToday().equals(
				CommonConfig.getInstance().getString("last_check_update_time", "")); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int id : new int[] { R.id.tab_reg_fee, R.id.tab_app_fee, R.id.tab_calendar }) {
			System.out.println("[tab] " + ((TextView) home.findViewById(id)).getText());
		}
		print(((FragmentPagerAdapter) home.pager.getAdapter()).getItem(home.pager.getCurrentItem()).getView());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("[dialog] " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
