package com.soldevik.iapplock7;

import static com.soldevik.iapplock7.Keypad.setPref;
import static com.soldevik.iapplock7.Keypad.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;

@RunWith(RobolectricTestRunner.class)
public class SendMailTaskTest {
	private GreenMail server;

	@Before
	public void startServer() {
		server = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		server.start();
		// the mail account that MainActivity sends from
		server.setUser("sender@mail.example", "YOUR_MAIL_PASSWORD");
		System.setProperty("mail.smtp.host", "localhost");
		System.setProperty("mail.smtp.port", "" + server.getSmtp().getPort());
		// the task's mail goes out on the calling thread, then its result is shown
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
		ShadowPausedAsyncTask.reset();
	}

	/** Five wrong tries, then a tap on "forgot"; returns the toast that tells the outcome. */
	private String forgot() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		for (int i = 0; i < 5; i++) {
			type(main, "0000");
		}
		main.findViewById(R.id.txt_forgot).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void forgotMailsThePasscodeToEachRecoveryAddress() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		type(main, "4826");
		Cpasscode confirm = Robolectric.buildActivity(Cpasscode.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		type(confirm, "4826");
		setPref("IOS7APPLOCK_mail", "one@mail.example, two@mail.example");

		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mail_sent), forgot());
		Message[] mails = server.getReceivedMessages();
		assertEquals(2, mails.length);
		assertEquals("one@mail.example", ((InternetAddress) mails[0].getAllRecipients()[0]).getAddress());
		for (Message mail : mails) {
			assertEquals("iOS 7 Applock", mail.getSubject());
			assertTrue(GreenMailUtil.getBody(mail).contains("4826"));
		}
	}

	@Test
	public void noAddressOrNoServerEndsNotSent() throws Exception {
		setPref("IOS7APPLOCK_SetPasscode", "Yes");
		setPref("IOS7APPLOCK_Passcode", "4826");
		String notSent = RuntimeEnvironment.getApplication().getString(R.string.mail_not_sent);
		assertEquals(notSent, forgot());

		setPref("IOS7APPLOCK_mail", "one@mail.example");
		server.stop();
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("mail.smtp.port", "" + free.getLocalPort());
		}
		assertEquals(notSent, forgot());
		assertEquals(0, server.getReceivedMessages().length);
	}
}
