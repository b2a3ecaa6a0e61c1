/*
 * Asks the package manager for this app's launch intent and loads the activity class it names. It
 * runs that activity with Robolectric, then walks the window's view tree depth first. The text of
 * each visible TextView goes into one line, in child order.
 */
package com.soldevik.iapplock7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the app as a launcher does, under Robolectric, and prints the screen that
 * comes up. Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible, so isShown() can
		// be true for its views below; a view of an activity that is only created reports false.
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		StringBuilder shown = new StringBuilder();
		texts(screen.getWindow().getDecorView(), shown);
		System.out.println("Screen: " + launcher.getSimpleName() + "\nShows:" + shown);
	}

	private static void texts(View view, StringBuilder shown) {
		// A TextView ends its branch of the walk, and a hidden one adds nothing; two visible
		// labels give a line like " [A] [B]" after "Shows:".
		if (view instanceof TextView && view.isShown()) {
			shown.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}
