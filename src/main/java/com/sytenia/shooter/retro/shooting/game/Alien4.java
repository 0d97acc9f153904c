package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * A big, slower roamer that cries when hit and takes six hits. Every 1.5 to 3.5 s it fires a shot
 * aimed at the ship, which bursts where the ship was.
 */
public class Alien4 extends Alien3 {
	static SpriteData data4, touchedData4, deathData4, shootData4, shootEndData4;

	public Alien4(Context context) {
		if (data4 == null) {
			data4 = load(context, R.drawable.alien4, 40);
			touchedData4 = load(context, R.drawable.alien4touche, 40);
			deathData4 = load(context, R.drawable.alien4mort, 40);
			shootData4 = load(context, R.drawable.alien4shoot, 8);
			shootEndData4 = load(context, R.drawable.alien4shootend, 16);
		}
		setup(context, data4, touchedData4, deathData4, 6);
		sounds(R.raw.crialien4, R.raw.explose, R.raw.tiralien4);
		fires(shootData4, 1500, 2000);
		bonusChance = 50;
		roam(40);
	}

	@Override
	protected void fireNow() {
		float[] v = aim(120);
		fire(new AlienShoot(shotData, this, v[0], v[1])).burstAfter(shootEndData4, (long) v[2]);
	}
}
