package com.adview;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service's banner: an empty layout that shows no ad and calls no server.
 */
public class AdViewLayout extends RelativeLayout {
	public AdViewLayout(Activity activity, String key) {
		super(activity);
	}
}
