package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * The big grid alien in an 80 px cell, below the other rows: takes ten hits, fires Alien5's
 * shots every 1.5 to 4 s, and is likely to drop a bonus.
 */
public class Alien5Boss extends GridAlien {
	static SpriteData data, deathData;

	public Alien5Boss(Context context, int amplitude, int x, int y) {
		Alien5.loadData(context);
		if (data == null) {
			data = load(context, R.drawable.alien5boss, 72);
			deathData = load(context, R.drawable.alien5bossmort, 72);
		}
		setup(context, data, null, deathData, 10);
		sounds(R.raw.alien5dong, R.raw.explose, R.raw.tir2);
		fires(Alien5.shootData, 1500, 2500);
		shotSpeed = 220;
		bonusChance = 50;
		place(amplitude, x, y, 15);
	}
}
