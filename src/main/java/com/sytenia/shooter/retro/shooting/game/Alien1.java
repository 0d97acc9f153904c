package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * Grid alien of the middle rows: one hit, a shot down every 8 to 30 s.
 */
public class Alien1 extends GridAlien {
	static SpriteData data, deathData, shootData;

	/**
	 * Decodes the sheets, which Alien11 shares.
	 */
	static void loadData(Context context) {
		if (data == null) {
			data = load(context, R.drawable.alien1, 32);
			deathData = load(context, R.drawable.alien1explose, 32);
			shootData = load(context, R.drawable.alien1shoot, 4);
		}
	}

	public Alien1(Context context, int amplitude, int x, int y) {
		loadData(context);
		setup(context, data, null, deathData, 1);
		sounds(0, R.raw.sh101pulse, R.raw.tir2);
		fires(shootData, 8000, 22000);
		bonusChance = 4;
		place(amplitude, x, y, 20);
	}
}
