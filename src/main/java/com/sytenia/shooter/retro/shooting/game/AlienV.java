package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * One alien of the formation drawn from a level's "alienv" rows. The whole formation comes down
 * from above the screen at the same speed; each member travels yEnd px and then wraps back to its
 * starting place above the screen, so the formation comes round again, unchanged, for as long as
 * it lives. It fires down every 4 to 12 s. One hit.
 */
public class AlienV extends Alien {
	/**
	 * Descent speed, in px/s.
	 */
	static final int SPEED = 40;
	static SpriteData data, deathData, shootData;

	private int yEnd;

	protected AlienV() {
	}

	public AlienV(Context context, int x, int y, int yEnd) {
		loadData(context);
		setup(context, data, null, deathData, 1);
		sounds(0, R.raw.sh101rand2, R.raw.tir2);
		fires(shootData, 4000, 8000);
		bonusChance = 4;
		place(x, y, yEnd);
	}

	static void loadData(Context context) {
		if (data == null) {
			data = load(context, R.drawable.alienv, 28);
			deathData = load(context, R.drawable.alienvmort, 28);
			shootData = load(context, R.drawable.alienvshoot, 4);
		}
	}

	protected void place(int x, int y, int anYEnd) {
		yEnd = Math.max(1, anYEnd);
		setHome(x, y, 0);
	}

	@Override
	public void move(long t) {
		setPos(homeX, homeY + (int) Math.floorMod((t - patternStart) * SPEED / 1000, (long) yEnd));
	}
}
