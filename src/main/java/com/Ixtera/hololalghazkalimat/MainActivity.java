/*
 * Runs one level of an Arabic word puzzle: it loads a question and its answer from an XML asset,
 * spreads the answer's letters plus random filler letters over twelve shuffled tiles, and builds
 * the player's guess as tiles are tapped. The current level index and the count of remaining helps
 * live in the "MyPref" shared preferences, which onCreate reads and seeds and which win, showL,
 * hideL and share update. A correct guess bumps the stored level, plays a sound and, once the
 * sound ends, relaunches this activity, which then reads the next level. Help actions reveal
 * letters or hide wrong tiles, and sharing earns extra helps.
 */
package com.Ixtera.hololalghazkalimat;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.InputStream;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Holds both the UI state and the level state for a single puzzle; each solved level replaces the
 * activity with a fresh instance.
 */
public class MainActivity extends Activity {

	/**
	 * Set on the first correct check so that repeated taps on check cannot raise the stored level
	 * more than once before the restart.
	 */
	boolean isfinal = false;
	String question, answer;
	TextView questiontext, answertext, lvltext, helptext, showL, hideL, share;
	TextView letterButton1, letterButton2, letterButton3, letterButton4,
			letterButton5, letterButton6, letterButton7, letterButton8,
			letterButton9, letterButton10, letterButton11, letterButton12;
	/**
	 * The answer split into one-character strings; init_button reads its first answer.length()
	 * entries.
	 */
	String[] letters;
	int helpcount = 10;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	MediaPlayer clickSound, wrongSound, winSound;
	CountDownTimer countdown;
	/**
	 * Indexed view of letterButton1 to letterButton12, filled by init_button, so loops in lose,
	 * showL and hideL can walk all tiles.
	 */
	TextView[] letterButtons = new TextView[12];
	/**
	 * Pool for filler tiles; init_button picks from indexes 0 to 33 of it.
	 */
	String arabic_letters = "جحخهعغفقثصضطكمنتالبيسشدظزوةىرؤءذأئ";
	/**
	 * Letters for the twelve tiles before and after shuffling; slot i ends up on letterButtons[i].
	 */
	String[] tileLetters = new String[12];
	/**
	 * Zero-based level index read from prefs; it selects the entry in the level list and is shown
	 * plus one in lvltext.
	 */
	int current = 0;
	Banner banner;
	String app_ad_id_banner = "YOUR_STARTAPP_APP_ID";
	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * Started by share, it does nothing on each tick and, after the full duration, refreshes the
	 * help counter from prefs so the two helps added by share appear later.
	 */
	class HelpCountdownTimer extends CountDownTimer {
		HelpCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			helptext.setText(prefs.getInt("helpcount", 10) + "");

		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * Creates a new player for every click, so overlapping taps each play their own sound; each
	 * player releases itself on completion.
	 */
	public void braksound() {
		clickSound = MediaPlayer.create(getApplicationContext(),
				R.raw.click);
		clickSound.setVolume(0.5f, 0.5f);
		clickSound.setLooping(false);
		clickSound.start();
		clickSound.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		// Releasing here frees each player once it finishes, since the field is overwritten on the
		// next call and cannot be used for cleanup.
		clickSound
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
	}

	public void khsarsound() {
		wrongSound = MediaPlayer.create(getApplicationContext(),
				R.raw.wrong);

		wrongSound.setVolume(0.5f, 0.5f);
		wrongSound.setLooping(false);
		wrongSound.start();
		wrongSound.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		wrongSound
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}

				});
	}

	/**
	 * Plays the win sound, and its completion listener doubles as the move to the next level.
	 */
	public void rba7sound() {
		winSound = MediaPlayer.create(getApplicationContext(),
				R.raw.finish);
		winSound.setVolume(0.5f, 0.5f);
		winSound.setLooping(false);
		winSound.start();
		winSound.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		winSound
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
						// Starting a new MainActivity and finishing this one makes onCreate run
						// again and read the "current" value that win already raised.
						Intent mStartActivity = new Intent(
								getApplicationContext(), MainActivity.class);
						startActivity(mStartActivity);
						finish();
					}
				});
	}

	public boolean checkconnection() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// devices without a mobile or wifi radio report no info for that type
		NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// True if either network type is connected; a missing info object for a type counts as not
		// connected.
		return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
				|| (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
	}
	/**
	 * Back goes to the menu activity rather than a previous screen, lets the ad library react to
	 * the back press, and closes this level.
	 */
	@Override
	public void onBackPressed() {

		Intent mStartActivity = new Intent(getApplicationContext(),
				MenuActivity.class);
		startActivity(mStartActivity);
		StartAppAd.onBackPressed(this); 
		finish();
	}

	/**
	 * Needs the letter views found and answer and letters set, so onCreate calls it last.
	 */
	public void init_button() {
		letterButtons[0] = letterButton1;
		letterButtons[1] = letterButton2;
		letterButtons[2] = letterButton3;
		letterButtons[3] = letterButton4;
		letterButtons[4] = letterButton5;
		letterButtons[5] = letterButton6;
		letterButtons[6] = letterButton7;
		letterButtons[7] = letterButton8;
		letterButtons[8] = letterButton9;
		letterButtons[9] = letterButton10;
		letterButtons[10] = letterButton11;
		letterButtons[11] = letterButton12;
		// Slots 0 to answer.length()-1 hold the answer's letters in order; answer may have at most
		// 12 letters, since letterButtons and tileLetters hold 12.
		for (int i = 0; i < answer.length(); i++)
			tileLetters[i] = letters[i];
		// Each remaining slot gets a random letter; with a 5-letter answer, slots 5 to 11 are
		// filler, and a filler letter may match an answer letter.
		for (int i = answer.length(); i < 12; i++) {
			Random random = new Random();
			int index = random.nextInt(34);
			tileLetters[i] = arabic_letters.charAt(index) + "";
		}
		// Shuffling after filling hides which tiles carry the answer; without it the answer would
		// read across tiles 1 to n.
		shuffle(tileLetters);
		for (int i = 0; i < 12; i++)
			letterButtons[i].setText(tileLetters[i]);
	}

	/**
	 * Swaps in place from the last slot down, each slot trading with a random slot at or below it,
	 * so each ordering is equally likely.
	 */
	static void shuffle(String[] array) {
		Random rng = new Random();

		for (int i = array.length - 1; i > 0; i--) {
			// For example, with i = 11 the index is 0 to 11, and slot 11 is then fixed for the
			// rest of the loop.
			int index = rng.nextInt(i + 1);
			String a = array[index];
			array[index] = array[i];
			array[i] = a;
		}
	}

	/**
	 * Tile handlers a1 to a12 all share this shape, and the layout presumably binds them by name;
	 * each appends its tile's letter only while the guess is shorter than the answer, then hides
	 * the tile so it is used once until lose shows it again.
	 */
	public void a1(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton1.getText().toString());
			letterButton1.setVisibility(View.INVISIBLE);

		}
	}

	public void a2(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton2.getText().toString());
			letterButton2.setVisibility(View.INVISIBLE);
		}

	}

	public void a3(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton3.getText().toString());
			letterButton3.setVisibility(View.INVISIBLE);
		}
	}

	public void a4(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton4.getText().toString());
			letterButton4.setVisibility(View.INVISIBLE);
		}
	}

	public void a5(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton5.getText().toString());
			letterButton5.setVisibility(View.INVISIBLE);
		}
	}

	public void a6(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton6.getText().toString());
			letterButton6.setVisibility(View.INVISIBLE);
		}
	}

	public void a7(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton7.getText().toString());
			letterButton7.setVisibility(View.INVISIBLE);
		}
	}

	public void a8(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton8.getText().toString());
			letterButton8.setVisibility(View.INVISIBLE);
		}
	}

	public void a9(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton9.getText().toString());
			letterButton9.setVisibility(View.INVISIBLE);
		}
	}

	public void a10(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton10.getText().toString());
			letterButton10.setVisibility(View.INVISIBLE);
		}
	}

	public void a11(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton11.getText().toString());
			letterButton11.setVisibility(View.INVISIBLE);
		}
	}

	public void a12(View view) {
		braksound();
		if (answertext.length() < answer.length()) {
			answertext.setText(answertext.getText().toString()
					+ letterButton12.getText().toString());
			letterButton12.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Judges the guess by calling matches with answer as the regular expression, so the whole
	 * typed text must match the answer; a wrong guess clears the guess and plays the wrong-answer
	 * sound.
	 */
	public void check(View view) {
		braksound();
		if (answertext.getText().toString().matches(answer))
			win();
		else {
			lose();
			khsarsound();
		}
	}

	/**
	 * Clears the whole guess by reusing lose, which also makes every tile visible again.
	 */
	public void delete(View view) {
		braksound();
		lose();
	}

	/**
	 * Resets the round to its starting state by showing all twelve tiles and emptying the guess,
	 * so any tile can be tapped again.
	 */
	public void lose() {
		for (int i = 0; i < 12; i++)
			letterButtons[i].setVisibility(View.VISIBLE);
		answertext.setText("");
	}

	/**
	 * Stores the next level index before the win sound ends, so the relaunch from rba7sound reads
	 * the new value.
	 */
	public void win() {
		if (!isfinal) {
			isfinal = true;
			rba7sound();
			editor.putInt("current", prefs.getInt("current", 0) + 1);
			editor.apply();
			// When the counter reaches 522, all prefs are cleared, so the next onCreate finds
			// neither key and restarts at level 0 with 10 helps.
			if (prefs.getInt("current", 0) == 522) {
				editor.clear();
				editor.apply();
			}
		}
	}

	/**
	 * Fills the guess with the answer's first two letters and spends one help; the answer must be
	 * at least two characters long for the substring call.
	 */
	public void showL(View view) {
		braksound();
		if (prefs.getInt("helpcount", 10) > 0) {
			answertext.setText(answer.substring(0, 2));
			editor.putInt("helpcount", prefs.getInt("helpcount", 10) - 1);
			editor.apply();
			helptext.setText(prefs.getInt("helpcount", 10) + "");
			showL.setVisibility(View.INVISIBLE);
			// All tiles are shown again because the typed guess was replaced, so letters hidden
			// earlier by taps are available once more; the reveal button hides itself for this
			// level.
			for (int i = 0; i < 12; i++)
				letterButtons[i].setVisibility(View.VISIBLE);
		} else
			Toast.makeText(getApplicationContext(), "ليس لديك مساعدات كافية!",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * When no shown tile has a letter missing from the answer, nothing changes and no message is
	 * shown.
	 */
	public void hideL(View view) {
		braksound();
		// Only the first shown tile whose letter is absent from the answer is hidden, and a help
		// is spent only when such a tile is found.
		if (prefs.getInt("helpcount", 10) > 0) {
			for (int i = 0; i < 12; i++) {
				if (letterButtons[i].getVisibility() == View.VISIBLE
						&& !answer.contains(letterButtons[i].getText().toString())) {
					letterButtons[i].setVisibility(View.INVISIBLE);
					editor.putInt("helpcount",
							prefs.getInt("helpcount", 10) - 1);
					editor.apply();
					helptext.setText(prefs.getInt("helpcount", 10) + "");
					// The hide button is hidden after one use, so each level instance allows this
					// help only once.
					hideL.setVisibility(View.INVISIBLE);
					break;
				}
			}
		} else
			Toast.makeText(getApplicationContext(), "ليس لديك مساعدات كافية!",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Without a connection it shows a toast and grants nothing; with one it adds two helps at
	 * once, then opens the system share chooser.
	 */
	public void share(View view) {
		braksound();
		if (checkconnection()) {
			editor.putInt("helpcount", prefs.getInt("helpcount", 10) + 2);
			editor.apply();
			// The on-screen counter is not updated here; the timer refreshes it from prefs after
			// 10 seconds.
			countdown.start();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"http://play.google.com/store/apps/details?id=com.Ixtera.hololalghazkalimat");
			startActivity(Intent.createChooser(share, "شارك التطبيق مع أصدقائك!"));
		} else
			Toast.makeText(getApplicationContext(), "لا يوجد لديك إنترنت!",
					Toast.LENGTH_SHORT).show();
	}

	/**
	 * Does the same as the back button: it opens the menu and finishes this level.
	 */
	public void home(View view) {
		braksound();
		Intent mStartActivity = new Intent(getApplicationContext(),
				MenuActivity.class);
		startActivity(mStartActivity);
		StartAppAd.onBackPressed(this); 
		finish();
	}

	/**
	 * The order matters: the views must be found before prefs set helptext and before init_button
	 * copies them into letterButtons, and parseXML must fill answer before the letters split and
	 * the tiles are built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, app_ad_id_banner, true);
		StartAppAd.disableSplash();
		setContentView(R.layout.main);
		banner = (Banner) findViewById(R.id.startAppBanner);
		banner.showBanner();
		startAppAd.showAd();
		share = (TextView) this.findViewById(R.id.share);
		showL = (TextView) this.findViewById(R.id.showL);
		hideL = (TextView) this.findViewById(R.id.hideL);
		helptext = (TextView) this.findViewById(R.id.helptext);
		answertext = (TextView) this.findViewById(R.id.answertext);
		questiontext = (TextView) this.findViewById(R.id.questiontext);
		lvltext = (TextView) this.findViewById(R.id.lvltext);
		letterButton1 = (TextView) this.findViewById(R.id.a1);
		letterButton2 = (TextView) this.findViewById(R.id.a2);
		letterButton3 = (TextView) this.findViewById(R.id.a3);
		letterButton4 = (TextView) this.findViewById(R.id.a4);
		letterButton5 = (TextView) this.findViewById(R.id.a5);
		letterButton6 = (TextView) this.findViewById(R.id.a6);
		letterButton7 = (TextView) this.findViewById(R.id.a7);
		letterButton8 = (TextView) this.findViewById(R.id.a8);
		letterButton9 = (TextView) this.findViewById(R.id.a9);
		letterButton10 = (TextView) this.findViewById(R.id.a10);
		letterButton11 = (TextView) this.findViewById(R.id.a11);
		letterButton12 = (TextView) this.findViewById(R.id.a12);
		prefs = getApplicationContext().getSharedPreferences("MyPref",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		// On first run the keys are seeded with 0 and 10; otherwise the stored values replace the
		// field defaults.
		if (prefs.contains("current")) {
			current = prefs.getInt("current", 0);
		} else {
			editor.putInt("current", 0);
			editor.apply();
		}
		if (prefs.contains("helpcount")) {
			helpcount = prefs.getInt("helpcount", 10);
			helptext.setText(helpcount + "");
		} else {
			editor.putInt("helpcount", 10);
			editor.apply();
			helptext.setText(helpcount + "");
		}

		Typeface font3 = Typeface.createFromAsset(getAssets(),
				"fonts/font1.ttf");
		share.setTypeface(font3);
		showL.setTypeface(font3);
		hideL.setTypeface(font3);
		helptext.setTypeface(font3);
		answertext.setTypeface(font3);
		questiontext.setTypeface(font3);
		lvltext.setTypeface(font3);
		letterButton1.setTypeface(font3);
		letterButton2.setTypeface(font3);
		letterButton3.setTypeface(font3);
		letterButton4.setTypeface(font3);
		letterButton5.setTypeface(font3);
		letterButton6.setTypeface(font3);
		letterButton7.setTypeface(font3);
		letterButton8.setTypeface(font3);
		letterButton9.setTypeface(font3);
		letterButton10.setTypeface(font3);
		letterButton11.setTypeface(font3);
		letterButton12.setTypeface(font3);

		parseXML(current);
		// The lookahead split yields single characters, so "abc" becomes ["a", "b", "c"] without
		// the empty first entry a plain "" split can give.
		letters = answer.split("(?!^)");
		questiontext.setText(question);
		// The hint shows the answer's length in brackets, for example "(5)" for five letters.
		answertext.setHint("(" + answer.length() + ")");
		lvltext.setText("لغز " + (current + 1));
		init_button();
		// 10000 ms total with 1000 ms ticks; only onFinish has any effect.
		countdown = new HelpCountdownTimer(10000, 1000);

	}

	/**
	 * Parses the whole LevelData.xml asset on each call, then takes the entry at the given
	 * zero-based index and copies its question and answer into the fields.
	 */
	private void parseXML(int level) {

		Level lev = null;
		AssetManager assetManager = getBaseContext().getAssets();
		try (InputStream inputStream = assetManager.open("LevelData.xml")) {
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			LevelSAXParserHandler levelSAXParserHandler = new LevelSAXParserHandler();
			xmlReader.setContentHandler(levelSAXParserHandler);
			xmlReader.parse(new InputSource(inputStream));
			List<Level> levelList = levelSAXParserHandler.getLevelList();
			// An index past the end of the list throws, and the catch below only prints it,
			// leaving question and answer as they were.
			lev = levelList.get(level);
			question = lev.getQuestion();
			answer = lev.getAnswer();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
