package com.soldevik.iapplock7.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.soldevik.iapplock7.MainActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Started by AppLockerActivity and again every 3 s by its alarm: each start looks at the app
 * in the foreground and, when it is locked, puts the passcode screen over it.
 */
public class AppLockerService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks.isEmpty()) {
			return START_STICKY;
		}
		String top = tasks.get(0).topActivity.getPackageName();
		if (top.equals(getPackageName())) {
			return START_STICKY;
		}
		String unlocked = getpreferences("IOS7APPLOCK_Unlocked");
		if (!top.equals(unlocked)) {
			if (!unlocked.equals("0")) {
				// another app has been in the foreground: the unlocked one is locked again
				SavePreferences("IOS7APPLOCK_Unlocked", "0");
			}
			List<String> locked = Arrays.asList(getpreferences("IOS7APPLOCK_pkg").split(","));
			if (locked.contains(top)) {
				Intent lock = new Intent(this, MainActivity.class);
				lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				lock.putExtra("Lock", top);
				startActivity(lock);
			}
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	private String getpreferences(String Key) {
		SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		return pref.getString(Key, "0");
	}
}
