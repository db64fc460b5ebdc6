/*
 * Installs Robolectric media hooks on construction: every source reports a 100 ms duration, and
 * the shadow of each MediaPlayer the app creates is kept. played maps those shadows to their raw
 * resource ids in creation order. Both hooks are static, so a newer Sounds takes over recording
 * from an older one.
 */
package com.Ixtera.hololalghazkalimat;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part: a device that can play the raw sounds (100 ms each), and a record of the sound
 * of each player the app makes.
 */
public class Sounds {

	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	public Sounds() {
		// MediaInfo(100, 0) is a 100 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	public List<Integer> played() {
		List<Integer> ids = new ArrayList<Integer>();
		for (ShadowMediaPlayer player : players)
			ids.add(player.getSourceResId());
		return ids;
	}
}
