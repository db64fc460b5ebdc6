/*
 * Runs the same menu checks for the menu in this package, reusing MainActivity and Sounds from the
 * riddle app's package. R here is this package's own, and the rate button opens this package's
 * store page, not the riddle app's. One test walks the overlay, the five promo tiles, rate and
 * start in order; the other checks quit and back.
 */
package com.garvevio.ixtera2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.Ixtera.hololalghazkalimat.MainActivity;
import com.Ixtera.hololalghazkalimat.Sounds;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	static final int FLAGS = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
			| Intent.FLAG_ACTIVITY_NEW_DOCUMENT;

	@Test
	public void menuJobs() {
		Sounds sounds = new Sounds();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.startAppBanner).getVisibility());
		assertFalse(menu.findViewById(R.id.start).isClickable());
		menu.findViewById(R.id.cancel).performClick();
		assertEquals(View.GONE, menu.findViewById(R.id.promolayout).getVisibility());
		assertTrue(menu.findViewById(R.id.quit).isClickable());

		// Rate is grouped with the promos because here it opens a store page with the same flags.
		int[] ids = { R.id.kalimat1, R.id.kalimat2, R.id.ixtera, R.id.kalimat3, R.id.kalimat4, R.id.rate };
		String[] apps = { "com.Ixtera.Kalitmat", "com.Ixtera.Kalitmatfawazir",
				"com.SampleStudio.Wasla_Ixtera_Tarakib_KalimatSir", "com.Ixtera.Kalitmatislamiya",
				"com.Ixtera.Kalitmatkoora", "com.garvevio.ixtera2019" };
		for (int i = 0; i < ids.length; i++) {
			menu.findViewById(ids[i]).performClick();
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("http://play.google.com/store/apps/details?id=" + apps[i], intent.getDataString());
			assertEquals(FLAGS, intent.getFlags());
		}
		// The cancel, promo and rate taps so far give only one click sound in all.
		assertEquals(Arrays.asList(R.raw.click), sounds.played());

		menu.findViewById(R.id.start).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void quitAndBackFinish() {
		// Kept only for its side effect on ShadowMediaPlayer's static hooks: media players get a
		// known 100 ms source before the quit tap plays anything.
		new Sounds();
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.quit).performClick();
		assertTrue(menu.isFinishing());
		MenuActivity other = Robolectric.buildActivity(MenuActivity.class).setup().get();
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}
}
