package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * Grid alien of the top rows: takes two hits (it dongs on the first); explodes and fires like
 * Alien1.
 */
public class Alien11 extends GridAlien {
	static SpriteData data;

	public Alien11(Context context, int amplitude, int x, int y) {
		Alien1.loadData(context);
		if (data == null) {
			data = load(context, R.drawable.alien11, 32);
		}
		setup(context, data, null, Alien1.deathData, 2);
		sounds(R.raw.ennemi11dong, R.raw.ennemi11dong, R.raw.tir2);
		fires(Alien1.shootData, 10000, 25000);
		bonusChance = 6;
		place(amplitude, x, y, 20);
	}
}
