/*
 * Drives the riddle screen through Robolectric: each test seeds or reads the MyPref shared
 * preferences, opens MainActivity, taps its views and checks texts, tile visibility, stored keys,
 * toasts, started intents and recorded sounds. The helpers open, text, type and
 * assertAllTilesShown keep taps and checks short. setUp must create Sounds before any activity, so
 * its players get recorded. Prefs are written with commit before open whenever the activity must
 * read them at creation.
 */
package com.Ixtera.hololalghazkalimat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final String NO_HELPS = "ليس لديك مساعدات كافية!";
	/**
	 * Made anew before each test, since its hooks on ShadowMediaPlayer are static and the last one
	 * installed does the recording.
	 */
	Sounds sounds;
	SharedPreferences prefs;

	@Before
	public void setUp() {
		sounds = new Sounds();
		// The tests seed and read this file, so the activity must keep its keys current and
		// helpcount in the same MyPref file.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
	}

	static MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String text(MainActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** Taps the first shown tile that holds each letter in turn. */
	static void type(MainActivity game, String word) {
		// The zero-width pattern (?!^) splits before every character but the first, so "مشط" gives
		// م, ش and ط with no leading empty string; the break taps only one tile per letter, and a
		// tapped tile hides, so a repeated letter takes the next shown tile.
		for (String letter : word.split("(?!^)"))
			for (TextView tile : game.letterButtons)
				if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(letter)) {
					tile.performClick();
					break;
				}
	}

	static void assertAllTilesShown(MainActivity game) {
		for (TextView tile : game.letterButtons)
			assertEquals(View.VISIBLE, tile.getVisibility());
	}

	@Test
	public void firstStartShowsLevelOne() {
		MainActivity game = open();
		// The -1 defaults make these checks fail if the keys are absent, so a first start must
		// write current 0 and helpcount 10.
		assertEquals(0, prefs.getInt("current", -1));
		assertEquals(10, prefs.getInt("helpcount", -1));
		assertEquals("ما هو الشيء الذي له أسنان ولا يعض؟", text(game, R.id.questiontext));
		// The hint is the answer's length in brackets: the first answer مشط has 3 letters, giving
		// (3).
		assertEquals("(3)", ((TextView) game.findViewById(R.id.answertext)).getHint().toString());
		// Levels show one-based: stored index 0 reads as لغز 1.
		assertEquals("لغز 1", text(game, R.id.lvltext));
		assertEquals("10", text(game, R.id.helptext));
		List<String> tiles = new ArrayList<String>();
		for (int id : new int[] { R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a6, R.id.a7,
				R.id.a8, R.id.a9, R.id.a10, R.id.a11, R.id.a12 }) {
			String letter = text(game, id);
			assertTrue(letter, game.arabic_letters.contains(letter));
			tiles.add(letter);
		}
		// List.remove drops one occurrence, so every answer letter must sit on its own tile among
		// the twelve.
		for (String letter : Arrays.asList("م", "ش", "ط"))
			assertTrue(tiles.remove(letter));
	}

	@Test
	public void savedLevelAndHelpsOpen() {
		// Index 2 opens the third riddle, whose five-letter answer gives the hint (5).
		prefs.edit().putInt("current", 2).putInt("helpcount", 4).commit();
		MainActivity game = open();
		assertEquals("ما هو الشيء الذي يكتب ولا يقرأ؟", text(game, R.id.questiontext));
		assertEquals("(5)", ((TextView) game.findViewById(R.id.answertext)).getHint().toString());
		assertEquals("لغز 3", text(game, R.id.lvltext));
		assertEquals("4", text(game, R.id.helptext));
	}

	@Test
	public void tilesTypeUpToAnswerLength() {
		MainActivity game = open();
		game.letterButtons[0].performClick();
		assertEquals(game.letterButtons[0].getText().toString(), text(game, R.id.answertext));
		// A tapped tile turns INVISIBLE rather than GONE, so the other tiles keep their places.
		assertEquals(View.INVISIBLE, game.letterButtons[0].getVisibility());
		game.letterButtons[1].performClick();
		game.letterButtons[2].performClick();
		game.letterButtons[3].performClick();
		// With a 3-letter answer the fourth tap types nothing, and the fourth tile stays shown.
		assertEquals(3, text(game, R.id.answertext).length());
		assertEquals(View.VISIBLE, game.letterButtons[3].getVisibility());
		// Each tap plays a click, even the one refused because the field is full.
		assertEquals(Arrays.asList(R.raw.click, R.raw.click, R.raw.click, R.raw.click), sounds.played());
	}

	@Test
	public void rightAnswerWinsOnceAndOpensNextLevel() {
		MainActivity game = open();
		type(game, "مشط");
		game.findViewById(R.id.check).performClick();
		// The second check must not count again: current goes from 0 only to 1.
		game.findViewById(R.id.check).performClick();
		assertEquals(1, prefs.getInt("current", -1));
		assertTrue(sounds.played().contains(R.raw.finish));
		// The next level is started only after main-looper time passes, so the test lets one
		// second run before looking for the intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(game.isFinishing());
		// Building a new activity from the started intent shows that it reads the saved index 1
		// and opens the second riddle.
		MainActivity level2 = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("لغز 2", text(level2, R.id.lvltext));
		assertEquals("ما هو الشيء الذي كلما أخذت منه كبر؟", text(level2, R.id.questiontext));
	}

	@Test
	public void winOf522ndLevelClearsPrefs() {
		MainActivity game = open();
		// Seeding after open works only because the index is read again at check time; the screen
		// still shows level one, whose answer is typed, and a win at index 521, the 522nd level,
		// empties the whole file.
		prefs.edit().putInt("current", 521).commit();
		type(game, "مشط");
		game.findViewById(R.id.check).performClick();
		assertTrue(prefs.getAll().isEmpty());
	}

	@Test
	public void wrongAnswerAndDeleteReset() {
		MainActivity game = open();
		type(game, "مط");
		game.findViewById(R.id.check).performClick();
		// A wrong answer clears the field and shows every tile again, keeps the level, and ends on
		// the wrong sound.
		assertEquals("", text(game, R.id.answertext));
		assertAllTilesShown(game);
		assertEquals(0, prefs.getInt("current", -1));
		assertEquals(R.raw.wrong, (int) sounds.played().get(sounds.played().size() - 1));
		type(game, "مش");
		game.findViewById(R.id.delete).performClick();
		assertEquals("", text(game, R.id.answertext));
		assertAllTilesShown(game);
	}

	@Test
	public void helpsSpendOneAndHide() {
		MainActivity game = open();
		type(game, "ط");
		game.findViewById(R.id.showL).performClick();
		// With answer مشط and ط typed, the show help replaces the field with مش, spends one help
		// and hides its own button.
		assertEquals("مش", text(game, R.id.answertext));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.showL).getVisibility());
		assertAllTilesShown(game);
		assertEquals("9", text(game, R.id.helptext));
		TextView typed = null;
		for (TextView tile : game.letterButtons)
			if (typed == null && !"مشط".contains(tile.getText()))
				(typed = tile).performClick();
		game.findViewById(R.id.hideL).performClick();
		// The help spend is written to prefs at once, not only shown.
		assertEquals(8, prefs.getInt("helpcount", -1));
		assertEquals("8", text(game, R.id.helptext));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.hideL).getVisibility());
		int hidden = 0;
		for (TextView tile : game.letterButtons)
			if (!"مشط".contains(tile.getText()) && tile.getVisibility() == View.INVISIBLE)
				hidden++;
		// Exactly two tiles whose letters are outside the answer end up invisible.
		assertEquals(2, hidden);
	}

	@Test
	public void helpsWithoutCreditToast() {
		prefs.edit().putInt("helpcount", 0).commit();
		MainActivity game = open();
		game.findViewById(R.id.showL).performClick();
		assertEquals(NO_HELPS, ShadowToast.getTextOfLatestToast());
		// The reset clears the first toast, so the next check sees a toast made by the hide help
		// itself.
		ShadowToast.reset();
		game.findViewById(R.id.hideL).performClick();
		assertEquals(NO_HELPS, ShadowToast.getTextOfLatestToast());
		assertEquals("", text(game, R.id.answertext));
		assertAllTilesShown(game);
		assertEquals(0, prefs.getInt("helpcount", -1));
	}

	/**
	 * Clears the mobile entry and sets a Wi-Fi one whose available and connected flags follow the
	 * argument, so lookups by type find only this network.
	 */
	static void network(boolean connected) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}

	@Test
	public void shareOnlineAddsTwoHelps() {
		network(true);
		MainActivity game = open();
		game.findViewById(R.id.share).performClick();
		// Sharing adds two helps to prefs at once, 10 to 12.
		assertEquals(12, prefs.getInt("helpcount", -1));
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The send intent is wrapped as EXTRA_INTENT inside the chooser; this getParcelableExtra
		// overload needs API 33 or later.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals("http://play.google.com/store/apps/details?id=com.Ixtera.hololalghazkalimat",
				share.getStringExtra(Intent.EXTRA_TEXT));
		// The shown count lags: it stays 10 until ten seconds of main-looper time have run.
		assertEquals("10", text(game, R.id.helptext));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("12", text(game, R.id.helptext));
	}

	@Test
	public void shareOfflineToasts() {
		network(false);
		MainActivity game = open();
		game.findViewById(R.id.share).performClick();
		assertEquals("لا يوجد لديك إنترنت!", ShadowToast.getTextOfLatestToast());
		// Offline sharing only toasts; no helps are added.
		assertEquals(10, prefs.getInt("helpcount", -1));
	}

	@Test
	public void homeAndBackOpenMenu() {
		MainActivity game = open();
		game.findViewById(R.id.home).performClick();
		assertEquals(MenuActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		MainActivity other = open();
		other.onBackPressed();
		assertEquals(MenuActivity.class.getName(),
				shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}
}
