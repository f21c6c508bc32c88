/*
 * Launches the splash screen as the launcher would and checks that it stores the device details at
 * once. It then waits three seconds of main-looper time, after which the splash starts netService
 * and Home_Activity and finishes. The test then runs those two itself and waits for the server's
 * registration to store DeviceID.
 */
package com.velvemex.maiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.velvemex.maiba.activity.Home_Activity;
import com.velvemex.maiba.services.netService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its launcher does, with the replacement server running.
 */
public class AppStartTest extends ServerTest {
	@Test
	public void theSplashStoresTheDeviceThenStartsTheServiceAndOpensHome() {
		// Needed before the splash can read the device id.
		shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Set per activity, once it has its own context, since the splash's TelephonyManager comes
		// from that context.
		activitySetUps.add(a -> shadowOf(a.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809"));
		Flash_Activity splash = Robolectric.buildActivity(Flash_Activity.class).setup().get();

		SharedPreferences prefs = app.getSharedPreferences("com.qunyin.maile.preferences", 0);
		assertEquals("356938035643809", prefs.getString("ClientID", ""));
		assertEquals("320.00 * 470.00", prefs.getString("UserUA", ""));
		assertEquals("0.0.0.0", prefs.getString("ClientIp", ""));
		assertEquals("1.1.1", prefs.getString("AppVersion", ""));
		// Nothing has started yet, because the hand-off waits on a delay.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Moves the main looper's clock three seconds ahead so the delayed hand-off runs.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent service = shadowOf((Application) app).getNextStartedService();
		assertEquals(netService.class.getName(), service.getComponent().getClassName());
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The host runs what the splash started: the service registers the device with the server.
		startNetService();
		// Started with the very intent the splash sent.
		Robolectric.buildActivity(Home_Activity.class, home).setup();
		waitFor(() -> prefs.contains("DeviceID"));
	}
}
