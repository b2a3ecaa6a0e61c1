/*
 * Plain holder for one app row: name, id, package name, selected flag and icon, set through
 * setters and read by MyAdapter.
 */
package com.soldevik.iapplock7;

import android.graphics.drawable.Drawable;

public class PackageInfoClass {
	private String Appname;
	private String AppId;
	private String AppsPackagename;
	/**
	 * A boxed Boolean that stays null until Appselected(Boolean) is called. That setter has no
	 * "set" prefix.
	 */
	private Boolean Appselected;
	private Drawable AppsIcon;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getAppname() {
		return Appname;
	}

	public void setAppname(String appname) {
		Appname = appname;
	}

	public void Appselected(Boolean val) {
		Appselected = val;
	}

	public Boolean getAppselected() {
		return Appselected;
	}
	
	public Drawable getAppsIcon() {
		return AppsIcon;
	}

	public void setAppsIcon(Drawable appsIcon) {
		AppsIcon = appsIcon;
	}
	
	public String getAppsPackagename() {
		return AppsPackagename;
	}

	public void setAppsPackagename(String appsPackagename) {
		AppsPackagename = appsPackagename;
	}

}
