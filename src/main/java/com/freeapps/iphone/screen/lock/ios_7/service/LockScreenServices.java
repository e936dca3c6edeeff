package com.freeapps.iphone.screen.lock.ios_7.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.example.passcodephotolock.LockScreenActivity;
import com.passcodephotolock.constant.Constant;

/**
 * Runs while the lock is enabled and brings up the lock screen each time the screen goes off.
 * ACTION_SCREEN_OFF reaches only receivers registered in code, so it listens only while it runs.
 */
public class LockScreenServices extends Service {

	BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag is read on each broadcast, so turning the lock off stops new lock screens
			// even while the service keeps running.
			if (getSharedPreferences(Constant.SHARE_PREFERENCE, MODE_PRIVATE)
					.getBoolean(Constant.ENABLE_LOCK, false)) {
				Intent i = new Intent(context, LockScreenActivity.class);
				// Starting an activity from a service context needs a new task.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		// Pairs with onCreate's register, and a receiver left registered leaks past the service.
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}
}
