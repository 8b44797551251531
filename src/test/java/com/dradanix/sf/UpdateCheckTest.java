/*
 * Runs the daily update check against a local HttpServer whose status and body each test chooses,
 * and points the app at it through the sf.update.url system property. startUnchecked clears the
 * stored check date, launches HomeActivity, then alternately sleeps and drains the main looper
 * until the check's callback stores today's date, because the fetch runs in the background. The
 * request counter shows whether a launch contacted the server at all.
 */
package com.dradanix.sf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dradanix.sf.prefs.CommonConfig;
import com.dradanix.sf.util.DateUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update check against an update server on this machine, which the test starts. */
public class UpdateCheckTest extends AppTestSupport {

	private HttpServer server;
	/**
	 * Incremented on the server's thread and read on the test thread, hence atomic.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * Status and body are set on the test thread before launch and read by the server's handler
	 * thread, so both are volatile.
	 */
	private volatile int status;
	private volatile String body;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the URL below is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sf/update_check.html", exchange -> {
			requests.incrementAndGet();
			// The content length is the UTF-8 byte count, not the character count, so it matches
			// what is written.
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.setProperty("sf.update.url",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/sf/update_check.html");
	}

	@After
	public void stopServer() {
		// Cleared so later tests don't inherit the URL of a server that is stopped.
		System.clearProperty("sf.update.url");
		server.stop(0);
	}

	private static String offer(int minVerCode, int verCode) {
		// Only the two version codes vary; in these tests offer(1, 2) is shown, while offer(2, 3)
		// and offer(1, 1) are not.
		return "{\"minVerCode\":" + minVerCode + ",\"verCode\":" + verCode + ",\"verName\":\"1.1\","
				+ "\"description\":\"Faster fees.\",\"md5\":\"\",\"url\":\"http://127.0.0.1/sf-1.1.apk\"}";
	}

	/** Starts HomeActivity on a day with no check yet and waits until the check reports back. */
	private HomeActivity startUnchecked(int status, String body) throws Exception {
		this.status = status;
		this.body = body;
		CommonConfig.getInstance().putString("last_check_update_time", "");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// At most 100 rounds of 50 ms, about five seconds, before the assertion below fails.
		for (int i = 0; i < 100 && !checkedToday(); i++) {
			Thread.sleep(50);
			// Each round drains the main looper so the callback posted from the background fetch
			// can run and store the date.
			idle();
		}
		assertTrue(checkedToday());
		return home;
	}

	private static boolean checkedToday() {
		return DateUtil.getToday().equals(CommonConfig.getInstance().getString("last_check_update_time", ""));
	}

	@Test
	public void newerVersionIsOfferedOncePerDay() throws Exception {
		HomeActivity home = startUnchecked(200, offer(1, 2));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Version 1.1 is available.\n\nWhat is new in 1.1:\nFaster fees.\n",
				shadowOf(dialog).getMessage().toString());

		// The negative button dismisses without starting anything; the positive one starts an
		// ACTION_VIEW intent for the offer's url.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(home).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/sf-1.1.apk", view.getDataString());

		// A second launch on the same day: after a short wait the server still counts one request,
		// so the check runs at most once a day.
		Robolectric.buildActivity(HomeActivity.class).setup();
		Thread.sleep(200);
		idle();
		assertEquals(1, requests.get());
	}

	@Test
	public void failuresAndVersionsNotToOfferShowNothing() throws Exception {
		// In turn: an error status with a valid offer, a body that isn't JSON, JSON with only the
		// two codes, and two complete offers with other version codes.
		String[][] answers = { { "404", offer(1, 2) }, { "200", "<html>update</html>" },
				{ "200", "{\"minVerCode\":1,\"verCode\":2}" }, { "200", offer(2, 3) }, { "200", offer(1, 1) } };
		for (String[] answer : answers) {
			ShadowAlertDialog.reset();
			startUnchecked(Integer.parseInt(answer[0]), answer[1]);
			assertNull(answer[1], ShadowAlertDialog.getLatestAlertDialog());
		}
		// Every answer was still requested, so the silence comes from how the reply is handled,
		// not from skipping the fetch.
		assertEquals(answers.length, requests.get());

		// With no active network the check fails at once and makes no request.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network info means no connection; startUnchecked still asserts today's date
		// gets stored, so this failure path records the check too.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		startUnchecked(200, offer(1, 2));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(answers.length, requests.get());
	}
}
