/*
 * Checks the two fee pages and the default-fee settings screen: typing an amount into a page's
 * money_input updates three fee views, page 0 for litigation and page 1 for petitions, and
 * BaseFragment.calcBaseFee is checked on its own at bracket edges. The rebate choice and the three
 * default fees are kept in CommonConfig, so later launches and resumes read them back. Results are
 * compared as the shown strings, such as "[2300.0, 200.0, 800.0]".
 */
package com.dradanix.sf.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradanix.sf.AppTestSupport;
import com.dradanix.sf.HomeActivity;
import com.dradanix.sf.R;
import com.dradanix.sf.SettingActivity;
import com.dradanix.sf.prefs.CommonConfig;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FeeFragmentTest extends AppTestSupport {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static View page(HomeActivity home, int position) {
		// Views are looked up inside one page's view, not the activity, because both pages use the
		// same money_input id.
		return ((HomeActivity.HomeFragmentPagerAdapter) home.pager.getAdapter()).getItem(position).getView();
	}

	private static void type(HomeActivity home, int position, String amount) {
		((EditText) page(home, position).findViewById(R.id.money_input)).setText(amount);
	}

	/** The texts of the given views of one page, as "[a, b, c]". */
	private static String shown(HomeActivity home, int position, int... ids) {
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = ((TextView) page(home, position).findViewById(ids[i])).getText().toString();
		}
		return Arrays.toString(texts);
	}

	private static String regFees(HomeActivity home) {
		return shown(home, 0, R.id.property_fee_amount, R.id.divorce_fee_amount, R.id.damages_fee_amount);
	}

	private static String appFees(HomeActivity home) {
		return shown(home, 1, R.id.execute_fee_amount, R.id.preserve_fee_amount, R.id.payment_fee_amount);
	}

	@Test
	public void amountGivesLitigationFees() {
		HomeActivity home = startHome().get();
		type(home, 0, "100000");
		assertEquals("[2300.0, 200.0, 800.0]", regFees(home));
		// An empty or unparsable amount gives 50.0, 200.0 and 300.0, the same figures the settings
		// screen shows as the defaults.
		type(home, 0, "");
		assertEquals("[50.0, 200.0, 300.0]", regFees(home));
		type(home, 0, ".");
		assertEquals("[50.0, 200.0, 300.0]", regFees(home));
	}

	@Test
	public void halfRebateHalvesFeesAndIsRemembered() {
		HomeActivity home = startHome().get();
		type(home, 0, "100000");
		((RadioButton) home.findViewById(R.id.rebate_half)).performClick();
		// The half rebate halves each full fee: 2300.0, 200.0 and 800.0 become 1150.0, 100.0 and
		// 400.0.
		assertEquals("[1150.0, 100.0, 400.0]", regFees(home));
		// The choice is saved at once as "0.5"; the full rebate saves "1.0", as checked below.
		assertEquals("0.5", CommonConfig.getInstance().getString("default_rebate", ""));

		// A second HomeActivity reads the saved rebate on creation, so its half button starts
		// checked.
		HomeActivity again = startHome().get();
		assertTrue(((RadioButton) again.findViewById(R.id.rebate_half)).isChecked());
		type(again, 0, "100000");
		assertEquals("1150.0", text(again, R.id.property_fee_amount));
		((RadioButton) again.findViewById(R.id.rebate_full)).performClick();
		assertEquals("2300.0", text(again, R.id.property_fee_amount));
		assertEquals("1.0", CommonConfig.getInstance().getString("default_rebate", ""));
	}

	@Test
	public void settingButtonEditsDefaultFees() {
		ActivityController<HomeActivity> controller = startHome();
		HomeActivity home = controller.get();
		home.findViewById(R.id.setting_default_fee).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		assertEquals("50", text(setting, R.id.property_fee_setting));
		assertEquals("200", text(setting, R.id.divorce_fee_setting));
		assertEquals("300", text(setting, R.id.damages_fee_setting));
		((EditText) setting.findViewById(R.id.divorce_fee_setting)).setText("400");
		// The left button leaves without saving: the stored divorce fee stays empty although the
		// field read 400.
		setting.findViewById(R.id.left_btn).performClick();
		assertTrue(setting.isFinishing());
		assertEquals("", CommonConfig.getInstance().getString("default_divorce_fee", ""));

		setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		((EditText) setting.findViewById(R.id.property_fee_setting)).setText("60");
		((EditText) setting.findViewById(R.id.divorce_fee_setting)).setText("400");
		((EditText) setting.findViewById(R.id.damages_fee_setting)).setText("600");
		setting.findViewById(R.id.ok_button).performClick();
		assertTrue(setting.isFinishing());

		// The home page shows the saved defaults here only after a pause and resume.
		controller.pause().resume();
		// Only the divorce and damages views take the saved defaults; the property view stays at
		// 50.0 while the tip reports the saved 60.0.
		assertEquals("[50.0, 400.0, 600.0]", regFees(home));
		assertEquals("Base fees: property 60.0, divorce 400.0, damages 600.0 yuan.", text(home, R.id.tip));

		// A fee left blank or unfinished falls back to its default.
		setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		((EditText) setting.findViewById(R.id.property_fee_setting)).setText("");
		((EditText) setting.findViewById(R.id.damages_fee_setting)).setText(".");
		setting.findViewById(R.id.ok_button).performClick();
		controller.pause().resume();
		// The blank property and "." damages fall back to 50.0 and 300.0, while the divorce fee
		// saved earlier stays at 400.0.
		assertEquals("Base fees: property 50.0, divorce 400.0, damages 300.0 yuan.", text(home, R.id.tip));
	}

	@Test
	public void amountGivesApplicationFees() {
		HomeActivity home = startHome().get();
		type(home, 1, "100000");
		// Fees with fractions appear rounded to two decimals, as 766.67 shows.
		assertEquals("[1400.0, 1020.0, 766.67]", appFees(home));
		type(home, 1, "1000000");
		assertEquals("[12400.0, 5000.0, 4600.0]", appFees(home));
		type(home, 1, ".");
		assertEquals("[50.0, 30.0, 16.67]", appFees(home));
	}

	@Test
	public void feeBracketEdges() {
		// Pairs of amount and expected base fee: a negative amount gives 0, and 10001 gives
		// 50.025, 0.025 more than at 10000.
		double[][] property = { { -1, 0 }, { 10000, 50 }, { 10001, 50.025 }, { 200000, 4300 }, { 500000, 8800 },
				{ 1000000, 13800 }, { 2000000, 22800 }, { 5000000, 46800 }, { 10000000, 81800 },
				{ 20000000, 141800 }, { 30000000, 191800 } };
		for (double[] c : property) {
			// A 1e-9 tolerance because the fees are doubles.
			assertEquals(c[1], BaseFragment.calcBaseFee(c[0]), 1e-9);
		}
		HomeActivity home = startHome().get();
		String[][] reg = { { "60000", "[1300.0, 200.0, 400.0]" }, { "300000", "[5800.0, 700.0, 1800.0]" } };
		for (String[] c : reg) {
			type(home, 0, c[0]);
			// The amount doubles as the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], regFees(home));
		}
		// From 1000000 up the middle fee stays at 5000.0, as both this table and the test above
		// show.
		String[][] app = { { "1000", "[50.0, 30.0, 16.67]" }, { "50000", "[650.0, 520.0, 350.0]" },
				{ "200000", "[2900.0, 1520.0, 1433.33]" }, { "5000000", "[52400.0, 5000.0, 15600.0]" },
				{ "10000000", "[77400.0, 5000.0, 27266.67]" }, { "20000000", "[87400.0, 5000.0, 47266.67]" } };
		for (String[] c : app) {
			type(home, 1, c[0]);
			assertEquals(c[0], c[1], appFees(home));
		}
	}
}
