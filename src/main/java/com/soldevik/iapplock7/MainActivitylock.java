/*
 * Lists and creates subfolders of the app folder on the SD card. onCreateView loads a banner ad,
 * fills myList with the directory names and binds a ListAdapter. It then runs background_process,
 * which shows a progress dialog while it attaches the click listener that opens FileList for the
 * tapped folder. The add_folder menu item opens a dialog that creates a dot-prefixed directory and
 * rescans the list.
 */
package com.soldevik.iapplock7;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class MainActivitylock extends SherlockFragment {
	ListView folderList;
	/**
	 * Holds folder names in the order listFiles returns them. A list position from a click is used
	 * directly as an index into it.
	 */
	private ArrayList<String> myList;
	private File file;
	GlobalApplication ga;

	@Override 
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.activity_mainlock, container, false);
		
  	setHasOptionsMenu(true);
  	ga = new GlobalApplication();
  	AdView adView = (AdView)rootView.findViewById(R.id.adView);
  	AdRequest adRequest_banner;

  	  	adRequest_banner = new AdRequest.Builder()
  	  			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
  	  			.addTestDevice("EEA43ACA6FF1987748E3BCB3B32AD2E4")
  	  			.build();

  	  	adView.loadAd(adRequest_banner);
 

    myList = new ArrayList<String>();
    folderList = (ListView) rootView.findViewById(R.id.folderlist);
    showFolderList();
    background_process bgprocess = new background_process();
	bgprocess.execute();
		return rootView;
	}

	ProgressDialog pdialog;
	
	private void showFolderList() {
		// Uses a relative path. listFiles returns null when the directory is missing or
		// unreadable, and the loop guard treats that as an empty folder list.
		file = new File("mnt/sdcard/" + Common.APP_FOLDER);
		File[] list = file.listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
		    myList.add(list[i].getName());
		}
		// A new adapter is built on every call, so callers must clear myList first or names are
		// duplicated.
		objAdapter = new ListAdapter(getActivity(), R.layout.folderlist,myList);
		folderList.setAdapter(objAdapter);
	}
	
	public class background_process extends AsyncTask<Void, Integer, Void>
	{

		@Override
		protected void onPostExecute(Void result) {
			pdialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			 // pdialog is a field so that onPostExecute can dismiss the dialog created here.
			 pdialog = ProgressDialog.show(getActivity(),"Loading","Loading");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
					Intent i = new Intent(getActivity(), FileList.class);
					// Only the folder name is passed as "folderpath", not a full path.
					i.putExtra("folderpath",myList.get(pos));
					startActivity(i);
				}
			});
			return null;
		}
		
	}
	
	public Button addFolder;

	private void showDialog() {
		final Dialog dialog = new Dialog(getActivity(),R.style.FullHeightDialog);
		dialog.setContentView(R.layout.addfolder);
		final EditText foldername = (EditText) dialog.findViewById(R.id.txtFolderName);
		LinearLayout create = (LinearLayout) dialog.findViewById(R.id.btnCreate);
		LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.btnCancel);

		create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty name sets an error on the field and leaves the dialog open.
				if (foldername.getText().length() > 0) {
					// folders are created hidden (dot prefix)
					File file = new File("mnt/sdcard/" + Common.APP_FOLDER + "/."
							+ foldername.getText().toString());
					if (!file.exists()) {
						file.mkdirs();
						myList.add(foldername.getText().toString());
					} else {
						Toast.makeText(getActivity(),"This folder is already exists...",Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
					// The list is cleared and rescanned from disk, which discards the add above.
					// Because the names come from disk, the new folder appears with its leading
					// dot.
					myList.clear();
					showFolderList();
				} else {
					foldername.setError("Please specify folder name");
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	ListAdapter objAdapter;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.activity_itemdetail, menu);
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item){
		boolean isconsumed = false;
		// The selected item's title is changed before the switch, whichever item was picked. Only
		// add_folder is reported as handled.
		item.setTitle("Add Folder");
		switch(item.getItemId()) { 
		case R.id.add_folder:
			showDialog();
			isconsumed = true;
			break;
		default:
			break;
		}
		return isconsumed;
		}

}
