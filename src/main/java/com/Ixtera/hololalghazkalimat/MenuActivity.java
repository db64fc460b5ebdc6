/*
 * Builds the menu screen: it starts the StartApp SDK and its banner, applies one asset font to the
 * three menu labels, and provides click handlers that open the game, a store listing, or close the
 * screen. The start, rate and quit labels begin unclickable and become clickable only once cancel
 * hides the promo layout, so cancel has to run before those three handlers can fire from their
 * labels. The promo handlers open store pages for other package names with the same two-step
 * intent fallback that rate uses.
 */
package com.Ixtera.hololalghazkalimat;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MenuActivity extends Activity
{
	/**
	 * Holds the most recently created click-sound player; each braksound call replaces it with a
	 * new one.
	 */
	MediaPlayer brak;
	/**
	 * App id handed to StartAppSDK.init in onCreate.
	 */
	String app_ad_id_banner = "YOUR_STARTAPP_APP_ID";
	Banner banner;
	TextView start,rate,quit;
	RelativeLayout promolayout;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the SDK is set up by the time the banner in the layout is
		// inflated and shown.
		StartAppSDK.init(this,app_ad_id_banner, true);
		setContentView(R.layout.menu);
		banner = (Banner) findViewById(R.id.startAppBanner);
		banner.showBanner();
		promolayout = (RelativeLayout)findViewById(R.id.promolayout);
		start = (TextView)findViewById(R.id.start);
		rate = (TextView)findViewById(R.id.rate);
		quit = (TextView)findViewById(R.id.quit);
		// One Typeface loaded from the asset file is shared by all three labels; createFromAsset
		// throws at startup if the file is missing.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
		start.setTypeface(tf);
		rate.setTypeface(tf);
		quit.setTypeface(tf);
		// The labels stay unclickable while the promo layout is showing; cancel turns them back
		// on.
		start.setClickable(false);
		rate.setClickable(false);
		quit.setClickable(false);
	}
	/**
	 * Each call creates a fresh MediaPlayer at half volume on both channels with looping off, so
	 * quick repeated clicks can overlap; the completion listener releases each player when its own
	 * sound ends, not through the field.
	 */
	public void braksound()
	{
		brak = MediaPlayer.create(getApplicationContext(),R.raw.click);
		brak.setVolume(0.5f, 0.5f);
		brak.setLooping(false);
		brak.start();
		brak.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		brak.setOnCompletionListener(new PlayerReleaseListener());
	}
	/**
	 * Plays the click, then opens MainActivity and finishes the menu so it is not left beneath the
	 * game.
	 */
	public void start(View v)
	{
		braksound();
		Context applicationContext = getApplicationContext();
		Class c;
		try {
			// The class is looked up by its full name at runtime; a ClassNotFoundException is
			// rethrown as the unchecked NoClassDefFoundError with the same message, so a missing
			// class crashes the click instead of being ignored.
			c = Class.forName("com.Ixtera." +
					"hololalghazkalimat.MainActivity");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		startActivity(new Intent(applicationContext, c));
		finish();
	}
	/**
	 * Opens the store web URL for this app's own package, taken from the appurl field, through an
	 * ACTION_VIEW intent.
	 */
	public void rate(View v)
	{
		braksound();
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ appurl);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY drops the opened page from the back stack once the user leaves it;
		// MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task rather than on top of the
		// menu.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK | 
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id="
					+ appurl);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri1));
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	 * Package name used by rate; each promo handler declares a local appurl that shadows it.
	 */
	String appurl = "com.Ixtera.hololalghazkalimat";
	/**
	 * Runs the same StartAppAd.onBackPressed call as the back key, then plays the click and closes
	 * the screen.
	 */
	public void quit(View v){
		StartAppAd.onBackPressed(this);
		braksound();
		finish();
	}
	/**
	 * Back press goes through StartAppAd.onBackPressed before the menu finishes.
	 */
	@Override
	public void onBackPressed()
	{
		StartAppAd.onBackPressed(this);
		finish();
	}
	/**
	 * Same store-opening steps as rate, but for the package in the local appurl and without the
	 * click sound.
	 */
	public void kalimat1(View v){
		String appurl = "com.Ixtera.Kalitmat";
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ appurl);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK | 
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id="
					+ appurl);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri1));
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	 * Same as kalimat1 with a different package name; ixtera, kalimat3 and kalimat4 follow the
	 * same pattern.
	 */
	public void kalimat2(View v){
		String appurl = "com.Ixtera.Kalitmatfawazir";
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ appurl);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK | 
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id="
					+ appurl);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri1));
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
	public void ixtera(View v){
		String appurl = "com.example.wordgame";
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ appurl);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK | 
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id="
					+ appurl);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri1));
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
	public void kalimat3(View v){
		String appurl = "com.Ixtera.Kalitmatislamiya";
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ appurl);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK | 
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id="
					+ appurl);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri1));
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
	public void kalimat4(View v){
		String appurl = "com.Ixtera.Kalitmatkoora";
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ appurl);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK | 
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id="
					+ appurl);
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri1));
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
	/**
	 * Hides the promo layout and makes the three menu labels clickable, undoing the state set in
	 * onCreate.
	 */
	public void cancel(View v){
		promolayout.setVisibility(View.GONE);
		start.setClickable(true);
		rate.setClickable(true);
		quit.setClickable(true);
	}
	// Frees the click sound's player once it has finished playing
	class PlayerReleaseListener implements MediaPlayer.OnCompletionListener
	{
		@Override
		public void onCompletion(MediaPlayer player)
		{
			player.release();
		}
	}
}
