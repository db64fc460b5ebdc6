/*
 * Checks the menu screen through Robolectric: on open an ad banner and a promo overlay show, and
 * the buttons under the overlay stay inert until cancel. The tests then check that start opens the
 * game, quit and back finish, and rate and the promo tiles open store pages. Store intents are
 * compared field by field in assertStorePage. NoDocumentTasks stands for a device that cannot
 * resolve a flagged intent, to test the retry without flags.
 */
package com.Ixtera.hololalghazkalimat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/**
	 * assertStorePage compares flags exactly, so any flag added to or dropped from the store
	 * intent fails.
	 */
	static final int FLAGS = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
			| Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
	static final String STORE = "http://play.google.com/store/apps/details?id=";
	Sounds sounds;
	MenuActivity menu;

	@Before
	public void open() {
		sounds = new Sounds();
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	static void assertStorePage(String appurl, Intent intent, int flags) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE + appurl, intent.getDataString());
		assertEquals(flags, intent.getFlags());
	}

	@Test
	public void openShowsBannerAndOverlayOverInertButtons() {
		assertEquals(View.VISIBLE, menu.findViewById(R.id.startAppBanner).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.promolayout).getVisibility());
		for (int id : new int[] { R.id.start, R.id.rate, R.id.quit })
			assertFalse(menu.findViewById(id).isClickable());
	}

	@Test
	public void cancelHidesOverlayAndStartOpensGame() {
		menu.findViewById(R.id.cancel).performClick();
		assertEquals(View.GONE, menu.findViewById(R.id.promolayout).getVisibility());
		for (int id : new int[] { R.id.start, R.id.rate, R.id.quit })
			assertTrue(menu.findViewById(id).isClickable());
		menu.findViewById(R.id.start).performClick();
		// Cancel plays no sound: the only click comes from start.
		assertEquals(Arrays.asList(R.raw.click), sounds.played());
		assertEquals(MainActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void rateOpensStorePage() {
		menu.findViewById(R.id.rate).performClick();
		assertEquals(Arrays.asList(R.raw.click), sounds.played());
		assertStorePage("com.Ixtera.hololalghazkalimat", shadowOf(menu).getNextStartedActivity(), FLAGS);
	}

	/** A device where nothing handles the flagged store intent. */
	public static class NoDocumentTasks extends MenuActivity {
		/**
		 * Robolectric's shadow does not see starts through this override, so the test keeps its
		 * own list.
		 */
		final List<Intent> started = new ArrayList<Intent>();

		@Override
		public void startActivity(Intent intent) {
			// Every flagged intent fails, so rate must catch ActivityNotFoundException and retry
			// the same URL with no flags; only that retry is stored, hence one entry.
			if (intent.getFlags() != 0)
				throw new ActivityNotFoundException();
			started.add(intent);
		}
	}

	@Test
	public void rateFallsBackToUnflaggedIntent() {
		NoDocumentTasks menu = Robolectric.buildActivity(NoDocumentTasks.class).setup().get();
		menu.findViewById(R.id.rate).performClick();
		assertEquals(1, menu.started.size());
		assertStorePage("com.Ixtera.hololalghazkalimat", menu.started.get(0), 0);
	}

	@Test
	public void promosOpenTheirStorePagesSilently() {
		int[] ids = { R.id.kalimat1, R.id.kalimat2, R.id.ixtera, R.id.kalimat3, R.id.kalimat4 };
		String[] apps = { "com.Ixtera.Kalitmat", "com.Ixtera.Kalitmatfawazir", "com.example.wordgame",
				"com.Ixtera.Kalitmatislamiya", "com.Ixtera.Kalitmatkoora" };
		for (int i = 0; i < ids.length; i++) {
			menu.findViewById(ids[i]).performClick();
			assertStorePage(apps[i], shadowOf(menu).getNextStartedActivity(), FLAGS);
		}
		// Promo taps play no sound, unlike start, rate and quit.
		assertTrue(sounds.played().isEmpty());
	}

	@Test
	public void quitAndBackFinish() {
		menu.findViewById(R.id.quit).performClick();
		assertEquals(Arrays.asList(R.raw.click), sounds.played());
		assertTrue(menu.isFinishing());
		MenuActivity other = Robolectric.buildActivity(MenuActivity.class).setup().get();
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}
}
