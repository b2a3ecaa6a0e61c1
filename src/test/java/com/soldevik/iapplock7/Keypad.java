package com.soldevik.iapplock7;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/** Test helper: taps the keypad as a user does, and reads the "pref" file. */
final class Keypad {
	private static final int[] KEYS = {R.id.lout_num0, R.id.lout_num1, R.id.lout_num2, R.id.lout_num3,
			R.id.lout_num4, R.id.lout_num5, R.id.lout_num6, R.id.lout_num7, R.id.lout_num8, R.id.lout_num9};

	static void type(Activity screen, String digits) {
		for (char digit : digits.toCharArray()) {
			screen.findViewById(KEYS[digit - '0']).performClick();
		}
	}

	static String pref(String key) {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, "0");
	}

	static void setPref(String key, String value) {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
