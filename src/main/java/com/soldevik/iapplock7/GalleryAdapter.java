package com.soldevik.iapplock7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

/** Thumbnails of pictures and videos for FileList and the picker; the picker's ones can be ticked. */
public class GalleryAdapter extends BaseAdapter {
	ArrayList<String> paths;
	Set<String> ticked;
	ImageLoader imageLoader;
	LayoutInflater inflater;

	/** ticked: the paths ticked so far, or null where nothing is ticked. */
	public GalleryAdapter(Context c, ImageLoader imageLoader, ArrayList<String> paths, Set<String> ticked) {
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = imageLoader;
		this.paths = paths;
		this.ticked = ticked;
	}

	/** Whether the file is a picture or a video that the app shows. */
	public static boolean isMedia(File file) {
		return file.isFile() && (isPicture(file) || Common.Video_EXTN.contains(extension(file)));
	}

	static boolean isPicture(File file) {
		return Common.FILE_EXTN.contains(extension(file));
	}

	private static String extension(File file) {
		String name = file.getName();
		return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public String getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_item, parent, false);
		}
		ImageView thumb = (ImageView) convertView.findViewById(R.id.imgThumb);
		CheckBox tick = (CheckBox) convertView.findViewById(R.id.chkTick);
		File file = new File(paths.get(position));
		if (isPicture(file)) {
			imageLoader.displayImage("file://" + file.getAbsolutePath(), thumb);
		} else {
			imageLoader.cancelDisplayTask(thumb);
			thumb.setImageResource(R.drawable.video);
		}
		if (ticked != null) {
			tick.setVisibility(View.VISIBLE);
			tick.setChecked(ticked.contains(paths.get(position)));
		}
		return convertView;
	}
}
