/*
 * Runs the app's menu screen. onCreate sets up the StartApp ad SDK and banner, gives three text
 * buttons a custom font and leaves them unclickable until cancel() hides the promo overlay. start
 * opens MainActivity and closes the menu. rate and the kalimat1 to kalimat4 and ixtera handlers
 * each open a store page with a flagged view intent, retrying once without flags. quit and the
 * back key call StartAppAd.onBackPressed before finishing, and braksound makes a fresh click
 * player that releases itself when playback ends.
 */
package com.garvevio.ixtera2019;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Ixtera.hololalghazkalimat.MainActivity;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MenuActivity extends Activity
{
	TextView start; 
	TextView rate; 
	TextView quit;
	RelativeLayout promolayout;
	MediaPlayer brak;
	Banner banner;
	
    /**
     * This app's own package id, used as the store listing id in rate(). For example, the URL
     * becomes ".../details?id=com.garvevio.ixtera2019".
     */
    String appurl ="com.garvevio.ixtera2019";
    /**
     * Passed as the app id to StartAppSDK.init in onCreate, which is its only use here.
     */
    String app_ad_id_banner = "YOUR_STARTAPP_APP_ID";
    
    
	protected void onCreate(Bundle savedInstanceState)
	{ 
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		
		// Runs before setContentView, so the SDK is set up before the layout creates the banner
		// view that is fetched and shown next.
		StartAppSDK.init(this, app_ad_id_banner, true);
		setContentView(R.layout.menu);
		banner = (Banner)findViewById(R.id.startAppBanner);
		banner.showBanner();
		
		promolayout = (RelativeLayout)findViewById(R.id.promolayout);
		start = (TextView)findViewById(R.id.start);
	    rate = (TextView)findViewById(R.id.rate);
	    quit = (TextView)findViewById(R.id.quit);
		
		// The font is loaded from assets once and shared by all three buttons; a missing asset
		// file makes createFromAsset fail here, in onCreate.
		Typeface font = Typeface.createFromAsset(getAssets(),"fonts/font1.ttf");
		start.setTypeface(font);
		rate.setTypeface(font);
		quit.setTypeface(font);
		
		// All three buttons start unclickable; cancel() is the only place that turns them back on,
		// so the promo overlay has to be dismissed before the menu responds.
		start.setClickable(false);
		rate.setClickable(false);
		quit.setClickable(false);
	}
	
	// Plays the click sound
	public void braksound() {
		// Each call builds a new MediaPlayer, and brak keeps only the latest one. Players from
		// earlier taps keep playing and are freed by their own completion listener, not through
		// this field.
		brak = MediaPlayer.create(getApplicationContext(), R.raw.click);
		brak.setVolume(0.5f, 0.5f);
		brak.setLooping(false);
		brak.start(); 
		brak.setWakeMode(getApplicationContext(),
				PowerManager.PARTIAL_WAKE_LOCK);
		brak.setOnCompletionListener(new ReleasePlayerOnCompletion());
	}
	
	/**
	 * Releases the player passed to onCompletion rather than brak, so each sound frees its own
	 * instance even after a later tap has reassigned the field.
	 */
	class ReleasePlayerOnCompletion implements
	MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	} 
	
	public void start(View view){
		braksound();
		Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(myIntent);
 		// The menu is finished after MainActivity is launched, so it leaves the back stack and
 		// pressing back there does not return here.
 		finish();
	} 
	
    public void rate(View view)
    { 
    	// Only rate and start play the click sound; the cross-promotion handlers below do not call
    	// braksound.
    	braksound();
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + appurl);

		// ACTION_VIEW
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// Market goes to another Task
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		// If nothing handles the flagged intent, the same URL is sent again without flags; if
		// nothing handles that either, the tap does nothing.
		try {
			// Open the store page
			startActivity(goToMarket);

		} catch (ActivityNotFoundException e) {

			// Retry without the extra flags

			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id=" + appurl);
			Intent open = new Intent(Intent.ACTION_VIEW, uri1);
			try {
				startActivity(open);
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		
	} 
    
    public void quit(View view)
    {
    	// The ad call runs before braksound and finish, the same order as onBackPressed, which
    	// skips only the sound.
    	StartAppAd.onBackPressed(this);
    	braksound();
    	finish(); 
    } 
    
    @Override
	public void onBackPressed() {
		// Overrides the default back handling so StartAppAd gets the event before the activity
		// closes.
		StartAppAd.onBackPressed(this);
		finish();
	}
    
    
    /**
     * Uses the same two-step launch as rate, but with a fixed package id in place of appurl. The
     * id appears twice, once per attempt, so a change must edit both strings.
     */
    public void kalimat1(View view){
		
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.Ixtera.Kalitmat");

		// ACTION_VIEW
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// Market goes to another Task
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		try {
			// Open the store page
			startActivity(goToMarket);

		} catch (ActivityNotFoundException e) {

			// Retry without the extra flags

			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id=com.Ixtera.Kalitmat");
			Intent open = new Intent(Intent.ACTION_VIEW, uri1);
			try {
				startActivity(open);
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	} 
    /**
     * Identical to kalimat1 except for the package id in both URLs.
     */
    public void kalimat2(View view){
		
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.Ixtera.Kalitmatfawazir");

		// ACTION_VIEW
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// Market goes to another Task
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		try {
			// Open the store page
			startActivity(goToMarket);

		} catch (ActivityNotFoundException e) {

			// Retry without the extra flags

			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id=com.Ixtera.Kalitmatfawazir");
			Intent open = new Intent(Intent.ACTION_VIEW, uri1);
			try {
				startActivity(open);
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	} 

    /**
     * Identical to kalimat1 except for the package id in both URLs.
     */
    public void ixtera(View view){
		
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.SampleStudio.Wasla_Ixtera_Tarakib_KalimatSir");

		// ACTION_VIEW
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// Market goes to another Task
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		try {
			// Open the store page
			startActivity(goToMarket);

		} catch (ActivityNotFoundException e) {

			// Retry without the extra flags

			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id=com.SampleStudio.Wasla_Ixtera_Tarakib_KalimatSir");
			Intent open = new Intent(Intent.ACTION_VIEW, uri1);
			try {
				startActivity(open);
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	} 
    
    /**
     * Identical to kalimat1 except for the package id in both URLs.
     */
    public void kalimat3(View view){
		
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.Ixtera.Kalitmatislamiya");

		// ACTION_VIEW
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// Market goes to another Task
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		try {
			// Open the store page
			startActivity(goToMarket);

		} catch (ActivityNotFoundException e) {

			// Retry without the extra flags

			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id=com.Ixtera.Kalitmatislamiya");
			Intent open = new Intent(Intent.ACTION_VIEW, uri1);
			try {
				startActivity(open);
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	} 
    
    /**
     * Identical to kalimat1 except for the package id in both URLs.
     */
    public void kalimat4(View view){
		
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.Ixtera.Kalitmatkoora");

		// ACTION_VIEW
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		// Market goes to another Task
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		try {
			// Open the store page
			startActivity(goToMarket);

		} catch (ActivityNotFoundException e) {

			// Retry without the extra flags

			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id=com.Ixtera.Kalitmatkoora");
			Intent open = new Intent(Intent.ACTION_VIEW, uri1);
			try {
				startActivity(open);
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	} 
    
    public void cancel(View view)
    {
        // GONE removes the overlay from layout, not just from view, so it no longer covers the
        // menu buttons.
        promolayout.setVisibility(View.GONE);
        // Re-enables the buttons that onCreate made unclickable. Calling this again after the
        // overlay is hidden changes nothing.
        start.setClickable(true);
        rate.setClickable(true);
        quit.setClickable(true);
    } 

}
