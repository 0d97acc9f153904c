package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * Grid alien of the bottom rows: one hit, but fires faster shots more often (every 5 to 20 s).
 */
public class Alien5 extends GridAlien {
	static SpriteData data, deathData, shootData;

	static void loadData(Context context) {
		if (data == null) {
			data = load(context, R.drawable.alien5, 32);
			deathData = load(context, R.drawable.alien5mort, 32);
			shootData = load(context, R.drawable.alien5shoot, 4);
		}
	}

	public Alien5(Context context, int amplitude, int x, int y) {
		loadData(context);
		setup(context, data, null, deathData, 1);
		sounds(0, R.raw.alien5dong, R.raw.tir2);
		fires(shootData, 5000, 15000);
		shotSpeed = 220;
		bonusChance = 5;
		place(amplitude, x, y, 30);
	}
}
