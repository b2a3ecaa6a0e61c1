/*
 * Stand-in for Google's ads banner (com.google.android.gms.ads.AdView), not Google's code:
 * a view that the layouts can hold. It fetches and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain View; Google's AdView extends ViewGroup.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the request and does nothing with it: no ad is fetched. */
	public void loadAd(AdRequest request) {
	}
}
