package com.soldevik.iapplock7;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

/** Answers Action.ACTION_MULTIPLE_PICK: the device's pictures and videos to tick; returns the ticked paths. */
public class PickerActivity extends BaseActivity {
	public static final String EXTRA_PATHS = "all_path";
	ArrayList<String> paths = new ArrayList<String>();
	LinkedHashSet<String> ticked = new LinkedHashSet<String>();
	GalleryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		findMedia(new File("mnt/sdcard/"));
		adapter = new GalleryAdapter(this, imageLoader, paths, ticked);
		GridView grid = (GridView) findViewById(R.id.gridGallery);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!ticked.remove(paths.get(position))) {
					ticked.add(paths.get(position));
				}
				adapter.notifyDataSetChanged();
			}
		});
		View done = findViewById(R.id.btnDone);
		done.setVisibility(View.VISIBLE);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATHS, ticked.toArray(new String[0])));
				finish();
			}
		});
	}

	/** Every picture and video under dir, the app's own hidden folder left out. */
	private void findMedia(File dir) {
		File[] list = dir.listFiles();
		if (list == null) {
			return;
		}
		Arrays.sort(list);
		for (File file : list) {
			if (file.isDirectory() && !file.getName().equals(Common.APP_FOLDER)) {
				findMedia(file);
			} else if (GalleryAdapter.isMedia(file)) {
				paths.add(file.getAbsolutePath());
			}
		}
	}
}
