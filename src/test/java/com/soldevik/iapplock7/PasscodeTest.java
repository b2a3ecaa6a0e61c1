package com.soldevik.iapplock7;

import static com.soldevik.iapplock7.Keypad.pref;
import static com.soldevik.iapplock7.Keypad.setPref;
import static com.soldevik.iapplock7.Keypad.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen that the given one started, checked to be of the class expected. */
	private static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void firstRunSetsPasscodeThenRecoveryMail() {
		MainActivity main = open(MainActivity.class, new Intent());
		type(main, "1234");
		Cpasscode confirm = open(Cpasscode.class, next(main, Cpasscode.class));
		assertEquals("0", pref("IOS7APPLOCK_Passcode"));
		type(confirm, "1234");
		assertEquals("1234", pref("IOS7APPLOCK_Passcode"));
		assertEquals("Yes", pref("IOS7APPLOCK_SetPasscode"));

		Security_mail mail = open(Security_mail.class, next(confirm, Security_mail.class));
		EditText address = (EditText) mail.findViewById(R.id.txtMail);
		mail.findViewById(R.id.btnSave).performClick();
		assertNotNull(address.getError());
		assertEquals("0", pref("IOS7APPLOCK_mail"));
		assertNull(shadowOf(mail).getNextStartedActivity());

		address.setText("me@mail.example, other@mail.example");
		mail.findViewById(R.id.btnSave).performClick();
		assertEquals("me@mail.example, other@mail.example", pref("IOS7APPLOCK_mail"));
		next(mail, Nevigation.class);
		assertTrue(mail.isFinishing());
	}

	@Test
	public void wrongConfirmationShakesClearsAndStoresNothing() {
		Cpasscode confirm = open(Cpasscode.class, new Intent().putExtra("passcode", "1234"));
		type(confirm, "4321");
		assertEquals("0", pref("IOS7APPLOCK_Passcode"));
		assertNotNull(confirm.findViewById(R.id.lout_shake).getAnimation());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		assertNull(shadowOf(confirm).getNextStartedActivity());
		// the dots are cleared: four more digits make a whole new try
		type(confirm, "1234");
		assertEquals("1234", pref("IOS7APPLOCK_Passcode"));
	}

	@Test
	public void rightPasscodeUnlocksAndFifthWrongShowsForgot() {
		setPref("IOS7APPLOCK_SetPasscode", "Yes");
		setPref("IOS7APPLOCK_Passcode", "2580");
		MainActivity main = open(MainActivity.class, new Intent());
		View forgot = main.findViewById(R.id.txt_forgot);
		for (int i = 0; i < 4; i++) {
			type(main, "1111");
		}
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(forgot.isShown() || forgot.isClickable());
		type(main, "1111");
		assertTrue(forgot.isShown() && forgot.isClickable());

		type(main, "2580");
		next(main, Nevigation.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void changePasscodeFromTheMainScreen() {
		setPref("IOS7APPLOCK_SetPasscode", "Yes");
		setPref("IOS7APPLOCK_Passcode", "2580");
		Nevigation home = open(Nevigation.class, new Intent());
		assertTrue(shadowOf(home).clickMenuItem(R.id.change_passcode));
		MainActivity change = open(MainActivity.class, next(home, MainActivity.class));
		type(change, "7777");
		Cpasscode confirm = open(Cpasscode.class, next(change, Cpasscode.class));
		type(confirm, "7777");
		assertEquals("Your Passcode Is Changed Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(confirm.isFinishing());

		MainActivity main = open(MainActivity.class, new Intent());
		type(main, "2580");
		assertNull(shadowOf(main).getNextStartedActivity());
		type(main, "7777");
		next(main, Nevigation.class);
	}
}
