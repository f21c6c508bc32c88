package com.velvemex.maiba;

import android.app.Activity;
import android.app.Application;

import com.velvemex.maiba.local.LocalSharedPreferences;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the live activities so that exit can finish them all.
 */
public class HCApplication extends Application {
	private static HCApplication instance;
	private final List<Activity> activities = new LinkedList<Activity>();

	public static HCApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Activities build CMDs_* in field initialisers, before they have a context of their own,
		// so the preferences start here from the application context.
		LocalSharedPreferences.getInstance(getApplicationContext());
	}

	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isDestroyed()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
