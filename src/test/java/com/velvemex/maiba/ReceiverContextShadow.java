package com.velvemex.maiba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android hands a registered receiver the context that registered it (the activity or service);
 * Robolectric hands it the sender's. The app's receivers cast it to their screen, so this gives
 * them the registering context as Android does.
 */
@Implements(BroadcastReceiver.class)
public class ReceiverContextShadow extends ShadowBroadcastReceiver {
	@RealObject
	private BroadcastReceiver realReceiver;

	@Override
	public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
		ShadowApplication application = Shadow.extract(RuntimeEnvironment.getApplication());
		for (ShadowApplication.Wrapper wrapper : application.getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver == realReceiver) {
				context = ReflectionHelpers.callInstanceMethod(wrapper.context, "getOuterContext");
			}
		}
		super.onReceive(context, intent, abort);
	}
}
