package com.soldevik.iapplock7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
	private final File appFolder = new File("mnt/sdcard/" + Common.APP_FOLDER);

	@Before
	public void emptyStorage() {
		delete(new File("mnt"));
		new GlobalApplication().createAppFolder(); // as MainActivity does at the app's start
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void resetExecutor() {
		ShadowPausedAsyncTask.reset();
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Test
	public void addFolderThroughTheMenuDialog() {
		delete(appFolder); // not there yet, or removed from outside the app
		Nevigation home = Robolectric.buildActivity(Nevigation.class, new Intent()).setup().get();
		home.getSupportActionBar().setSelectedNavigationItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		ListView folders = (ListView) home.findViewById(R.id.folderlist);
		assertEquals(0, folders.getCount());

		assertTrue(shadowOf(home).clickMenuItem(R.id.add_folder));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = (EditText) dialog.findViewById(R.id.txtFolderName);
		dialog.findViewById(R.id.btnCreate).performClick();
		assertEquals("Please specify folder name", name.getError().toString());
		assertTrue(dialog.isShowing());

		name.setText("Trips");
		dialog.findViewById(R.id.btnCreate).performClick();
		assertTrue(new File(appFolder, ".Trips").isDirectory());
		assertEquals(1, folders.getCount());
		assertEquals(".Trips", folders.getAdapter().getItem(0));
	}

	private static File write(File dir, String name) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(name.getBytes());
		}
		return file;
	}

	@Test
	public void pickedFilesMoveIntoTheFolder() throws IOException {
		File photo = write(new File("mnt/sdcard/DCIM"), "beach.jpg");
		File video = write(new File("mnt/sdcard/DCIM"), "waves.mp4");
		write(new File("mnt/sdcard/DCIM"), "notes.txt");
		write(appFolder, "hidden.png");
		new File(appFolder, ".Trips").mkdirs();

		FileList files = Robolectric.buildActivity(FileList.class,
				new Intent().putExtra("folderpath", ".Trips")).setup().get();
		assertEquals(0, ((GridView) files.findViewById(R.id.gridGallery)).getCount());
		assertTrue(shadowOf(files).clickMenuItem(R.id.add_files));
		Intent pick = shadowOf(files).getNextStartedActivityForResult().intent;
		ResolveInfo picker = files.getPackageManager().resolveActivity(pick, 0);
		assertNotNull(picker);

		Activity chooser = Robolectric.buildActivity(PickerActivity.class,
				new Intent(pick).setClassName(files, picker.activityInfo.name)).setup().get();
		GridView grid = (GridView) chooser.findViewById(R.id.gridGallery);
		assertEquals(2, grid.getCount());
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 0);
		chooser.findViewById(R.id.btnDone).performClick();
		shadowOf(files).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

		assertFalse(photo.exists() || video.exists());
		assertTrue(new File(appFolder, ".Trips/beach.jpg").isFile());
		GridView listed = (GridView) files.findViewById(R.id.gridGallery);
		assertEquals(2, listed.getCount());
		assertEquals(new File(appFolder, ".Trips/waves.mp4").getAbsolutePath(), listed.getAdapter().getItem(1));
	}
}
