/*
 * A red member of the formation, moving like any AlienV but with its own sheets, three hit points,
 * a 10% bonus chance and a shot every 3 to 9 s.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * A red member of the formation: fires more often and takes three hits.
 */
public class AlienVRed extends AlienV {
	static SpriteData redData, redTouchedData, redDeathData;

	public AlienVRed(Context context, int x, int y, int yEnd) {
		// AlienV's sheets are loaded too, since the shots reuse its shootData.
		loadData(context);
		if (redData == null) {
			redData = load(context, R.drawable.alienvred, 28);
			redTouchedData = load(context, R.drawable.alienvredtouche, 28);
			redDeathData = load(context, R.drawable.alienvredmort, 28);
		}
		setup(context, redData, redTouchedData, redDeathData, 3);
		sounds(R.raw.sh101sinmod, R.raw.sh101rand2, R.raw.tir2);
		fires(shootData, 3000, 6000);
		bonusChance = 10;
		place(x, y, yEnd);
	}
}
