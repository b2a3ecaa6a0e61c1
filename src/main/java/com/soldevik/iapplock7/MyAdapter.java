/*
 * Renders PackageInfoClass rows, each with name, package, id, icon and an on/off toggle image.
 * AddMydata replaces the rows wholesale, and returndata hands back the live list.
 */
package com.soldevik.iapplock7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
	/**
	 * The list the adapter displays. returndata returns this same object, so changes made through
	 * it show on the next redraw.
	 */
	ArrayList<PackageInfoClass> data = new ArrayList<PackageInfoClass>();
	LayoutInflater inflater;
	Context ctx;
	int item_id = 0;
	
	public MyAdapter(Context c) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.ctx = c;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PackageInfoClass getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Always returns 0, so row ids cannot tell rows apart.
		return 0;
	}

	class ViewHolder {
		TextView txtappname;
		TextView txtpackagename;
		TextView txtpackageid;
		TextView txt_is_selected;
		ImageView tgonoff;
		ImageView imgicon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder Holder;
		// Inflates and looks up the child views only for new rows. Recycled rows reuse the
		// ViewHolder stored in their tag.
		if (convertView == null) {
			Holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item, null);
			Holder.txtappname = (TextView) convertView.findViewById(R.id.txtappname);
			Holder.txtpackagename = (TextView) convertView.findViewById(R.id.txtpackagename);
			Holder.txtpackageid = (TextView) convertView.findViewById(R.id.txtpackageid);
			Holder.txt_is_selected = (TextView) convertView.findViewById(R.id.txt_is_selected);
			Holder.imgicon = (ImageView) convertView.findViewById(R.id.imgicon);
			Holder.tgonoff = (ImageView) convertView.findViewById(R.id.tgOnOff);
			
			convertView.setTag(Holder);
		} else {
			Holder = (ViewHolder) convertView.getTag();
		}
		Holder.txtappname.setText(data.get(position).getAppname());
		Holder.txtappname.setSelected(true);
		Holder.txtpackagename.setText(data.get(position).getAppsPackagename());
		Holder.txtpackageid.setText(data.get(position).getAppId());
		Holder.imgicon.setImageDrawable(data.get(position).getAppsIcon());
		
		// getAppselected returns a Boolean that is unboxed here, so each item must have its flag
		// set before it is displayed.
		if(data.get(position).getAppselected())
		{
			Drawable d = ctx.getResources().getDrawable(R.drawable.btn_on);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			Holder.tgonoff.setImageBitmap(bitmap);
			// The hidden-state text "True" or "False" mirrors the on/off image, so other code can
			// read the state from the row.
			Holder.txt_is_selected.setText("True");
		}
		else
		{
			Drawable d = ctx.getResources().getDrawable(R.drawable.btn_off);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			Holder.tgonoff.setImageBitmap(bitmap);
			Holder.txt_is_selected.setText("False");
		}
		return convertView;
	}

	public ArrayList<PackageInfoClass> returndata() {
		return data;
	}

	public void AddMydata(ArrayList<PackageInfoClass> files) {
		// Clears the rows and then copies in the new ones. If addAll throws, for example on a null
		// list, the exception is swallowed and the adapter is left empty. notifyDataSetChanged
		// runs in either case.
		try {
			data.clear();
			data.addAll(files);
		} catch (Exception e) {

		}
		notifyDataSetChanged();
	}
}
