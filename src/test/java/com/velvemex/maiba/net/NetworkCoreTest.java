package com.velvemex.maiba.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.velvemex.maiba.ServerTest;
import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.services.netService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NetworkCoreTest extends ServerTest {
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.qunyin.maile.preferences", 0);
	}

	@Test
	public void startingTheServiceRegistersTheDevice() {
		LocalSharedPreferences lsp = LocalSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
		lsp.commitInformation("ClientID", "356938035643809");
		lsp.commitInformation("ClientIp", "10.0.0.7");
		lsp.commitInformation("UserID", "16939");
		startNetService();

		waitFor(() -> prefs().contains("DeviceID"));
		assertEquals("16939", prefs().getString("UserID", ""));
		assertTrue(Integer.parseInt(prefs().getString("DeviceID", "0")) > 0);
		waitFor(() -> "10.0.0.7".equals(server.user(16939).get("lastloginip")));
	}
}
