/*
 * Base class for the app's Robolectric tests. Before each test it resets, by reflection, a set of
 * static fields in the config, database and util classes, so nothing cached carries over between
 * tests; after each test it closes the database instance if one was made. Subclasses call
 * startHome to launch HomeActivity and idle to run the work that clicks and callbacks post to the
 * main looper.
 */
package com.dradanix.sf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradanix.sf.db.AlarmDatabase;
import com.dradanix.sf.prefs.CommonConfig;
import com.dradanix.sf.util.AppUtil;
import com.dradanix.sf.util.DateUtil;
import com.dradanix.sf.util.NetworkUtil;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric gives each test a new Application, while the app keeps singletons in static fields:
 * they are cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	@Before
	public final void clearSingletons() throws Exception {
		clear(CommonConfig.class, "instance");
		clear(AlarmDatabase.class, "instance");
		clear(AlarmDatabase.class, "database");
		clear(AppUtil.class, "packageManager");
		clear(AppUtil.class, "cachedVersionName");
		clear(DateUtil.class, "packageManager");
		clear(DateUtil.class, "cachedVersionCode");
		clear(NetworkUtil.class, "connectivityManager");
	}

	@After
	public final void closeDatabase() throws Exception {
		// Read straight from the static field, so a test that never made the database leaves it
		// null and the close is skipped.
		AlarmDatabase database = (AlarmDatabase) field(AlarmDatabase.class, "instance").get(null);
		if (database != null) {
			database.close();
		}
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = field(type, name);
		// Int fields get 0 because setting a primitive field to null throws
		// IllegalArgumentException; every other listed field is reset to null.
		field.set(null, field.getType() == int.class ? (Object) 0 : null);
	}

	/** Starts HomeActivity as the launcher does, with today's update check already done. */
	protected static ActivityController<HomeActivity> startHome() {
		// Storing today's date as the last check time keeps the launch from contacting the update
		// server, so no update dialog appears.
		CommonConfig.getInstance().putString("last_check_update_time", DateUtil.getToday());
		return Robolectric.buildActivity(HomeActivity.class).setup();
	}

	protected static void idle() {
		// Runs the queued main-looper tasks, such as dialog dismissals and posted callbacks, so
		// the assertions that follow see their effects.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
