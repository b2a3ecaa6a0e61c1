/*
 * Static helpers shared across screens: a mutable static beanFile list with accessors, the image
 * and video extension lists, and creation of subfolders under the .fileLocker folder.
 */
package com.soldevik.iapplock7;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Common {

	public static String APP_FOLDER = ".fileLocker";
	public static ArrayList<String> getBeanFile() {
		return beanFile;
	}

	public static void setBeanFile(ArrayList<String> beanFile) {
		Common.beanFile = beanFile;
	}



	public static ArrayList<String> beanFile = new ArrayList<String>();


	public static final List<String> FILE_EXTN = Arrays.asList("jpg","jpeg","png");
	public static final List<String> Video_EXTN = Arrays.asList("3gp","mp4");

	/**
	 * Returns true only when the folder did not exist before the call.
	 */
	public static boolean createFolder(String foldername) {
		boolean flag = false;
		File file = new File("mnt/sdcard/"+Common.APP_FOLDER+"/"+foldername);
		if (!file.exists()) {
			file.mkdirs();
			flag = true;
		}

		return flag;
	}
}
