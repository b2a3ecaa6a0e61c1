/*
 * Fragment that lists launchable apps with an on/off toggle for each and records the toggled-on
 * package names in the "pref" shared preferences under IOS7APPLOCK_pkg. On creation it turns
 * locking on at first run, starts AppLockerService and schedules a repeating alarm to start it
 * again, then wires the list click handler and runs GetAppsInfo. GetAppsInfo builds listpackage
 * off the UI thread and hands it to the adapter when done. The click handler then flips entries in
 * that same list and rewrites the stored package string, a comma-terminated list such as "a,b,".
 */
package com.soldevik.iapplock7;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soldevik.iapplock7.service.AppLockerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;

public class AppLockerActivity extends SherlockFragment {
	MyAdapter adapter;
	ArrayList<PackageInfoClass> listpackage;
	ProgressBar pbar;
	ListView list_app;
	PackageManager pm;
	PackageInfo pkgInfo;
	ActivityManager mgr;
	String ProcessName;

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main, container, false);

		AdView adView = (AdView) rootView.findViewById(R.id.adView);
		AdRequest adRequest_banner = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("EEA43ACA6FF1987748E3BCB3B32AD2E4").build();
		adView.loadAd(adRequest_banner);

		// A missing key reads as "0", so the first run turns locking on; any value other than "0"
		// or "Yes" is left alone and the service below is not started.
		if (getpreferences("IOS7APPLOCK_Enable").equalsIgnoreCase("0")) {
			SavePreferences("IOS7APPLOCK_Enable", "Yes");

		}

		if (getpreferences("IOS7APPLOCK_Enable").equalsIgnoreCase("Yes")) {

			Intent service = new Intent(getActivity(), AppLockerService.class);
			getActivity().startService(service);
			// Keep restarting the locker service every 3 seconds
			Calendar cal = Calendar.getInstance();
			// The first alarm fires 10 seconds after now, not 3.
			cal.add(Calendar.SECOND, 10);
			Intent intent = new Intent(getActivity(), AppLockerService.class);
			PendingIntent pintent = PendingIntent.getService(getActivity(), 0,
					intent, 0);
			AlarmManager alarm = (AlarmManager) getActivity().getSystemService(
					Context.ALARM_SERVICE);
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
					3 * 1000, pintent);

		}

		listpackage = new ArrayList<PackageInfoClass>();
		adapter = new MyAdapter(getActivity().getApplicationContext());
		pbar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		list_app = (ListView) rootView.findViewById(R.id.list_apps);
		list_app.setAdapter(adapter);
		// Stays visible until GetAppsInfo.onPostExecute hides it.
		pbar.setVisibility(View.VISIBLE);
		list_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				TextView txt_is_selected = (TextView) view
						.findViewById(R.id.txt_is_selected);

				TextView pname = (TextView) view
						.findViewById(R.id.txtpackagename);

				ImageView tgonoff = (ImageView) view.findViewById(R.id.tgOnOff);
				// The row's txt_is_selected text, "True" or "False", decides whether this click
				// removes the package from the stored list or adds it.
				if (txt_is_selected.getText().toString().equalsIgnoreCase(
						"True")) {
					String olddata = getpreferences("IOS7APPLOCK_pkg");

					// Prepending a comma lets the first entry match the ",name," pattern too; e.g.
					// "a,b," minus "a" becomes ",a,b," then ",b,", and substring(1) yields "b,".
					olddata = ("," + olddata).replace("," + pname.getText().toString() + ",",
							",").substring(1);
					Log.i("olddata", olddata);
					SavePreferences("IOS7APPLOCK_pkg", olddata);
					txt_is_selected.setText("False");
					Drawable d;

					d = getResources().getDrawable(R.drawable.btn_off);
					Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
					tgonoff.setImageBitmap(bitmap);

					// Records the new state in listpackage as well as in the row view and the
					// preferences.
					listpackage.get(position).Appselected(false);

					adapter.notifyDataSetChanged();
				} else {
					String olddata = getpreferences("IOS7APPLOCK_pkg");
					if (olddata.equals("0")) {
						olddata = ""; // nothing locked yet: "0" is only the default
					}
					// Each name is stored with a trailing comma, e.g. "" becomes "com.x,"; the
					// removal branch above depends on that terminator.
					olddata += pname.getText().toString() + ",";
					Log.i("olddata", olddata);
					SavePreferences("IOS7APPLOCK_pkg", olddata);
					txt_is_selected.setText("True");

					Drawable d;

					d = getResources().getDrawable(R.drawable.btn_on);
					Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
					tgonoff.setImageBitmap(bitmap);
					listpackage.get(position).Appselected(true);
					adapter.notifyDataSetChanged();
				}

			}
		});

		try {
			// Failures to start the task are only logged, leaving the list empty.
			new GetAppsInfo().execute();
		} catch (Exception ex) {
			Log.e("execute", "" + ex);
		}

		return rootView;

	}

	/**
	 * Loads launcher apps into listpackage in doInBackground and publishes them to the adapter in
	 * onPostExecute on the UI thread.
	 */
	public class GetAppsInfo extends AsyncTask<String, String, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			adapter.AddMydata(listpackage);

			pbar.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Rebuilding through a LinkedHashSet drops entries that are equal under
				// PackageInfoClass.equals while keeping first-seen order.
				listpackage = new ArrayList<PackageInfoClass>(
						new LinkedHashSet<PackageInfoClass>(listpackage));

				final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

				final List<ResolveInfo> pkgAppsList = getActivity()
						.getPackageManager().queryIntentActivities(mainIntent,
								0);

				// Several launcher activities can share a package, so the inner loop skips names
				// already in listpackage (case-insensitive), and this app's own package is never
				// listed.
				for (int i = 0; i < pkgAppsList.size(); i++) {
					Log.e("",
							""
									+ pkgAppsList
											.get(i).activityInfo.applicationInfo
											.loadLabel(
													getActivity()
															.getPackageManager())
											.toString());

					Boolean flg = true;
					String appname = pkgAppsList.get(i).activityInfo.applicationInfo
							.loadLabel(getActivity().getPackageManager())
							.toString();
					String pname = pkgAppsList.get(i).activityInfo.packageName;
					Drawable d = pkgAppsList
							.get(i).activityInfo.applicationInfo
							.loadIcon(getActivity().getPackageManager());

					Log.e("", pname);
					for (int j = 0; j < listpackage.size(); j++) {
						PackageInfoClass packageinfo_check = listpackage.get(j);
						if (packageinfo_check.getAppsPackagename()
								.equalsIgnoreCase(pname)) {
							flg = false;
							break;
						}
					}

					if (!pname.equalsIgnoreCase(getActivity()
							.getPackageName())) {
						if (flg) {
							PackageInfoClass packageinfo = new PackageInfoClass();

							// split drops the trailing empty piece, so "a,b," gives [a, b]; an
							// unset key gives ["0"], which matches no package.
							if (Arrays.asList(getpreferences("IOS7APPLOCK_pkg")
									.split(",")).contains(pname)) {
								packageinfo.Appselected(true);

							} else {
								packageinfo.Appselected(false);
							}

							packageinfo.setAppname(appname);
							packageinfo.setAppsPackagename(pname);
							packageinfo.setAppsIcon(d);

							listpackage.add(packageinfo);
						}
					}
				}

			} catch (Exception e) {
				Log.e("doinbackground", "" + e);
			}
			return null;
		}

	}

	/**
	 * commit writes synchronously, so a getpreferences call right after sees the new value.
	 */
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("pref",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Returns "0" when the key is unset; callers treat "0" as the default for both the enable flag
	 * and the package list.
	 */
	private String getpreferences(String Key) {
		SharedPreferences pref = getActivity().getSharedPreferences(
				"pref", Context.MODE_PRIVATE);
		String data = pref.getString(Key, "0");

		return data;
	}

}
