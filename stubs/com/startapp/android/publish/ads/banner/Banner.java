/*
 * Stand-in for the ad SDK's banner view. No ad server is called: the view only becomes visible,
 * showing its layout background where the ad would be.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showBanner() {
		setVisibility(View.VISIBLE);
	}
}
