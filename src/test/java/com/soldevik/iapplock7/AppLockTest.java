package com.soldevik.iapplock7;

import static com.soldevik.iapplock7.Keypad.pref;
import static com.soldevik.iapplock7.Keypad.setPref;
import static com.soldevik.iapplock7.Keypad.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.soldevik.iapplock7.service.AppLockerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void resetExecutor() {
		ShadowPausedAsyncTask.reset();
	}

	private void installLauncherApp(String packageName, String label) {
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = packageName;
		activity.name = packageName + ".Main";
		activity.applicationInfo = new ApplicationInfo();
		activity.applicationInfo.packageName = packageName;
		activity.applicationInfo.nonLocalizedLabel = label;
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = activity;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
	}

	/** The app list, as Nevigation's first tab shows it once its apps are read. */
	private ListView openAppList() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Nevigation home = Robolectric.buildActivity(Nevigation.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) home.findViewById(R.id.list_apps);
		shadowOf(list).populateItems();
		return list;
	}

	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void appListShowsLauncherAppsAndATapLocksOne() {
		installLauncherApp("com.example.alpha", "Alpha");
		installLauncherApp("com.example.beta", "Beta");
		ListView list = openAppList();
		assertEquals(2, list.getCount());
		assertEquals("Alpha", row(list, 0, R.id.txtappname));

		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("com.example.beta,", pref("IOS7APPLOCK_pkg"));

		list = openAppList();
		assertEquals("False", row(list, 0, R.id.txt_is_selected));
		assertEquals("True", row(list, 1, R.id.txt_is_selected));
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("", pref("IOS7APPLOCK_pkg"));
	}

	@Test
	public void appListStartsTheServiceAndItsThreeSecondAlarm() {
		openAppList();
		assertEquals(AppLockerService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(3000, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
	}

	private Intent checkWithOnTop(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
		Robolectric.buildService(AppLockerService.class).create().startCommand(0, 1);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void serviceLocksTheAppOnTopUntilTheRightPasscode() {
		setPref("IOS7APPLOCK_SetPasscode", "Yes");
		setPref("IOS7APPLOCK_Passcode", "1357");
		setPref("IOS7APPLOCK_pkg", "com.example.alpha,");

		Intent lock = checkWithOnTop("com.example.alpha");
		assertEquals(MainActivity.class.getName(), lock.getComponent().getClassName());
		assertNull(checkWithOnTop("com.example.beta"));

		// back without the passcode unlocks nothing
		MainActivity screen = Robolectric.buildActivity(MainActivity.class, lock).setup().get();
		screen.onBackPressed();
		lock = checkWithOnTop("com.example.alpha");
		assertEquals("com.example.alpha", lock.getStringExtra("Lock"));
		screen = Robolectric.buildActivity(MainActivity.class, lock).setup().get();
		type(screen, "1357");
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertNull(checkWithOnTop("com.example.alpha"));
		assertNull(checkWithOnTop(app.getPackageName()));
		assertNull(checkWithOnTop("com.example.alpha"));

		assertNull(checkWithOnTop("com.example.beta"));
		assertEquals(MainActivity.class.getName(),
				checkWithOnTop("com.example.alpha").getComponent().getClassName());
	}
}
