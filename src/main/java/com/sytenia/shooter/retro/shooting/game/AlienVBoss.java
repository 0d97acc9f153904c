package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * The boss of the formation: takes twelve hits and, every 3 to 6 s, launches an AlienVBossShoot
 * toward the ship (a shot that can be shot down and fires on its own).
 */
public class AlienVBoss extends AlienV {
	static SpriteData bossData, bossTouchedData, bossDeathData;

	public AlienVBoss(Context context, int x, int y, int yEnd) {
		if (bossData == null) {
			bossData = load(context, R.drawable.alienvboss, 28);
			bossTouchedData = load(context, R.drawable.alienvbosstouche, 28);
			bossDeathData = load(context, R.drawable.alienvbossmort, 28);
		}
		setup(context, bossData, bossTouchedData, bossDeathData, 12);
		sounds(R.raw.sh101sinmod, R.raw.explose, R.raw.tir2);
		fires(null, 3000, 3000);
		bonusChance = 60;
		place(x, y, yEnd);
	}

	@Override
	protected void fireNow() {
		float[] v = aim(70);
		fire(new AlienVBossShoot(context, this, v[0], v[1]));
	}
}
