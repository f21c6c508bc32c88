package com.velvemex.maiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvemex.maiba.bitmap.ImageMemCache;
import com.velvemex.maiba.command.CommandHelper;
import com.velvemex.maiba.dal.CMDs_Device;
import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.net.MessageManager;
import com.velvemex.maiba.parser.JsonManager;
import com.velvemex.maiba.services.netService;
import com.velvemex.maiba.stubserver.StubServer;
import com.velvemex.maiba.uility.FileUtilsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Runs each test against a fresh replacement server on free loopback ports, on a device with its
 * storage mounted, and with the app's process-wide singletons cleared as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected StubServer server;
	protected Context app;
	/**
	 * Run on each activity as it is created, once it has its own context.
	 */
	protected final List<Consumer<Activity>> activitySetUps = new ArrayList<>();
	private final List<netService> services = new ArrayList<>();
	/**
	 * What escaped any worker thread: on Android each of these ends the app.
	 */
	private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
	private int actions = 0;

	@Before
	public void setUp() throws Exception {
		for (Class<?> c : new Class<?>[] { CommandHelper.class, LocalSharedPreferences.class, CMDs_Device.class,
				MessageManager.class, ImageMemCache.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ReflectionHelpers.setStaticField(netService.class, "msgQueue", null);
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		deleteAll(new File(FileUtilsHelper.SDCardRoot + "qunyin"));
		startServer("stubs/server/seed.json");
		app = RuntimeEnvironment.getApplication();
		LocalSharedPreferences.getInstance(app);
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				giveOwnContext(activity);
				for (Consumer<Activity> setUp : activitySetUps) {
					setUp.accept(activity);
				}
			}

			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
				// Android lists the app's own task, with the resumed screen on top; Robolectric
				// lists none unless told.
				ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
				task.topActivity = activity.getComponentName();
				shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	private void startServer(String seed) throws Exception {
		server = new StubServer(seed, 0, 0);
		System.setProperty("maiba.http", server.base());
		System.setProperty("maiba.socket", "127.0.0.1:" + server.socketPort());
	}

	/**
	 * Swaps in a server that holds no data.
	 */
	protected void useEmptyServer() throws Exception {
		server.stop();
		awaitNetworkEnd();
		startServer("src/test/resources/empty-seed.json");
	}

	/**
	 * Waits until the app's network threads have seen the server go and ended.
	 */
	private static void awaitNetworkEnd() {
		waitForNoThreadIn(MessageManager.class.getPackage().getName());
	}

	/**
	 * Waits until no thread runs code whose class name starts with the given prefix.
	 */
	private static void waitForNoThreadIn(String classPrefix) {
		waitFor(() -> Thread.getAllStackTraces().values().stream()
				.noneMatch(trace -> Arrays.stream(trace).anyMatch(frame -> frame.getClassName().startsWith(classPrefix))));
	}

	@After
	public void stopServer() {
		// The process ends with the test: the service's once-a-second check stops with it.
		for (netService service : services) {
			((Timer) ReflectionHelpers.getField(service, "mTimer")).cancel();
		}
		// The settings stay on this machine: late work of this test finds nothing there.
		server.stop();
		// As when the process ends, nothing of this test's network is left for the next one.
		awaitNetworkEnd();
		if (!crashes.isEmpty()) {
			throw new AssertionError("a worker thread crashed", crashes.get(0));
		}
	}

	/**
	 * Waits until no thread runs code of the given class's inner classes, as its finished workers
	 * end.
	 */
	protected static void waitForWorkersOf(Class<?> owner) {
		waitForNoThreadIn(owner.getName() + "$");
	}

	/**
	 * The resource the image with the given id inside the view was made from.
	 */
	protected static int shownResource(View parent, int imageId) {
		return shadowOf(((ImageView) parent.findViewById(imageId)).getDrawable()).getCreatedFromResId();
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	/**
	 * Android gives each activity and service a context of its own, whose outer context is that
	 * component; Robolectric hands them all the application's. Receivers registered through it
	 * then reach the component, as ReceiverContextShadow relies on.
	 */
	private static void giveOwnContext(ContextWrapper component) {
		Context own = component.getBaseContext().createConfigurationContext(component.getResources().getConfiguration());
		ReflectionHelpers.callInstanceMethod(own, "setOuterContext", ReflectionHelpers.ClassParameter.from(Context.class, component));
		ReflectionHelpers.setField(ContextWrapper.class, component, "mBase", own);
	}

	/**
	 * Starts netService as the app's startService does on Android.
	 */
	protected netService startNetService() {
		ServiceController<netService> controller = Robolectric.buildService(netService.class);
		giveOwnContext(controller.get());
		services.add(controller.get());
		return controller.create().startCommand(0, 1).get();
	}

	/**
	 * Stores user 16939 as logged in, once the service's registration has stored the device's
	 * user.
	 */
	protected void logIn() {
		// The registration writes UserID on a thread of its own, after DeviceID.
		waitFor(() -> app.getSharedPreferences("com.qunyin.maile.preferences", 0).contains("UserID"));
		LocalSharedPreferences lsp = LocalSharedPreferences.getInstance(app);
		lsp.commitInformation("LoginUser", "loginuservalue");
		lsp.commitInformation("UserID", "16939");
		lsp.commitInformation("NickName", "小麦");
		lsp.commitInformation("SelfIntroduct", "爱唱歌的小麦");
	}

	/**
	 * The broadcasts that reach the given action from now on.
	 */
	protected List<Intent> listen(String action) {
		final List<Intent> received = new ArrayList<>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(action));
		return received;
	}

	protected interface Send {
		void send(String action) throws Exception;
	}

	/**
	 * Sends one command with an action of its own and returns its reply body, parsed.
	 */
	protected Map<String, Object> reply(Send send) throws Exception {
		String action = "test.action." + (++actions);
		List<Intent> received = listen(action);
		send.send(action);
		waitFor(() -> !received.isEmpty());
		return JsonManager.readJson2Map(received.get(0).getStringExtra("MSG"));
	}

	/**
	 * The screen the activity started last, which must be the given one.
	 */
	protected static Intent opened(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * The pull list's load-more row, its last footer.
	 */
	protected static View loadMoreRow(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
	}

	/**
	 * Pulls the list down from its top, as a finger does to refresh it.
	 */
	protected static void pullDown(ListView list) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	/**
	 * Runs the main looper, its clock moving on by frames, until the condition holds; work on
	 * other threads is real.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 40000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
