package com.soldevik.iapplock7;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class GlobalApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// BaseActivity's screens show their thumbnails through this loader
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}

	public void createAppFolder() {
		new File("mnt/sdcard/" + Common.APP_FOLDER).mkdirs();
	}
}
