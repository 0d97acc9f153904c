package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * A tougher Alien2: same kind of line and path, but faster, swaying quicker, and it takes three
 * hits (flashing its "touched" sheet).
 */
public class Alien6 extends Alien2 {
	static SpriteData data6, touchedData6, deathData6, shootData6;

	public Alien6(Context context, int offset, long startTime) {
		if (data6 == null) {
			data6 = load(context, R.drawable.alien6, 32);
			touchedData6 = load(context, R.drawable.alien6touche, 32);
			deathData6 = load(context, R.drawable.alien6mort, 32);
			shootData6 = load(context, R.drawable.alien6shoot, 4);
		}
		setup(context, data6, touchedData6, deathData6, 3);
		sounds(R.raw.sh101sinmod, R.raw.sh101pulse3, R.raw.tir2);
		fires(shootData6, 2500, 6000);
		bonusChance = 10;
		speed = 80;
		period = 3000;
		enter(offset, startTime);
	}
}
