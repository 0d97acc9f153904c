package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * The boss's slow shot: it drifts toward where the ship was, kills on contact, takes two hits to
 * shoot down, and fires small shots of its own every 1 to 2 s. Like any alien shot it does not
 * count for the end of the level.
 */
class AlienVBossShoot extends AlienShoot {
	static SpriteData data, touchedData, deathData, shootData;

	private static SpriteData loadData(Context context) {
		if (data == null) {
			data = load(context, R.drawable.alienvbossshoot, 12);
			touchedData = load(context, R.drawable.alienvbossshoottouche, 12);
			deathData = load(context, R.drawable.alienvbossshootmort, 12);
			shootData = load(context, R.drawable.alienvbossshootshoot, 4);
		}
		return data;
	}

	AlienVBossShoot(Context context, Alien from, float vx, float vy) {
		super(loadData(context), from, vx, vy);
		setup(context, data, touchedData, deathData, 2);
		mustBeKilled = false;
		sounds(R.raw.sh101pulse2, R.raw.sh101pulse2, R.raw.tir2);
		fires(shootData, 1000, 1000);
		shotSpeed = 200;
	}
}
