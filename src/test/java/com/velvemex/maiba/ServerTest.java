package com.velvemex.maiba;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.velvemex.maiba.bitmap.ImageMemCache;
import com.velvemex.maiba.command.CommandHelper;
import com.velvemex.maiba.dal.CMDs_Device;
import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.net.MessageManager;
import com.velvemex.maiba.services.netService;
import com.velvemex.maiba.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh replacement server on free loopback ports, with the app's
 * process-wide singletons cleared as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		for (Class<?> c : new Class<?>[] { CommandHelper.class, LocalSharedPreferences.class, CMDs_Device.class,
				MessageManager.class, ImageMemCache.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		server = new StubServer(seed(), 0, 0);
		System.setProperty("maiba.http", server.base());
		System.setProperty("maiba.socket", "127.0.0.1:" + server.socketPort());
		LocalSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
	}

	protected String seed() {
		return "stubs/server/seed.json";
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("maiba.http");
		System.clearProperty("maiba.socket");
	}

	/**
	 * Starts netService as Android does, with a context of its own: Robolectric would hand it the
	 * application's.
	 */
	protected static netService startNetService() {
		ServiceController<netService> controller = Robolectric.buildService(netService.class);
		netService service = controller.get();
		Context own = service.getBaseContext().createConfigurationContext(service.getResources().getConfiguration());
		ReflectionHelpers.callInstanceMethod(own, "setOuterContext", ReflectionHelpers.ClassParameter.from(Context.class, service));
		ReflectionHelpers.setField(ContextWrapper.class, service, "mBase", own);
		return controller.create().startCommand(0, 1).get();
	}

	/**
	 * Runs the main looper until the condition holds; work on other threads is real.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
