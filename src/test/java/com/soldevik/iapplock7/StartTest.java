/*
 * Starts the launcher activity the way StartApp does. It checks that the launch intent names
 * MainActivity and that four of its views are shown. It also checks that startup leaves a
 * directory under mnt/sdcard named by Common.APP_FOLDER.
 */
package com.soldevik.iapplock7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensTheKeypadAndMakesTheAppFolder() throws Exception {
		// Passes the relative mnt path to FolderTest.delete before the launch, so the final
		// isDirectory check rests on this start rather than an earlier run.
		FolderTest.delete(new File("mnt"));
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		for (int id : new int[] {R.id.lout_num0, R.id.lout_num9, R.id.img_dot4, R.id.txt_clear}) {
			assertTrue(screen.findViewById(id).isShown());
		}
		assertTrue(new File("mnt/sdcard/" + Common.APP_FOLDER).isDirectory());
	}
}
