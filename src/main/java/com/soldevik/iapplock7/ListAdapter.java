package com.soldevik.iapplock7;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** The hidden folders' names, each in a folderlist row. */
public class ListAdapter extends ArrayAdapter<String> {
	public ListAdapter(Context context, int resource, ArrayList<String> folders) {
		super(context, resource, folders);
	}
}
