/*
 * Stand-in for the ad SDK's interstitial ad. No ad server is called and no ad is shown.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
	}

	public static void onBackPressed(Context context) {
	}

	public static void disableSplash() {
	}
}
