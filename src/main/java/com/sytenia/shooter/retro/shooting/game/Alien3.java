package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * A single roamer: starts at a random place in the upper half of the screen and bounces around
 * it at a random speed, firing down every 2 to 6 s. One hit.
 */
public class Alien3 extends Alien {
	static SpriteData data, deathData, shootData;

	/**
	 * Roaming speed, in px/s.
	 */
	private int vx, vy;

	protected Alien3() {
	}

	public Alien3(Context context) {
		if (data == null) {
			data = load(context, R.drawable.alien3, 32);
			deathData = load(context, R.drawable.alien3mort, 32);
			shootData = load(context, R.drawable.alien3shoot, 4);
		}
		setup(context, data, null, deathData, 1);
		sounds(0, R.raw.sh101rand, R.raw.tir2);
		fires(shootData, 2000, 4000);
		bonusChance = 15;
		roam(60);
	}

	/**
	 * Call after setup: picks the home and a speed of minSpeed to 2 minSpeed px/s each way.
	 */
	protected void roam(int minSpeed) {
		vx = (minSpeed + random.nextInt(minSpeed)) * (random.nextBoolean() ? 1 : -1);
		vy = (minSpeed + random.nextInt(minSpeed)) / 2 * (random.nextBoolean() ? 1 : -1);
		setHome(random.nextInt(Math.max(1, Screen.screenWidth - width())), random.nextInt(Math.max(1, yMax() / 2)), 0);
	}

	private int yMax() {
		return Screen.screenHeight / 2 - height();
	}

	@Override
	public void move(long t) {
		long s = t - patternStart;
		setPos(bounce(homeX + s * vx / 1000, Screen.screenWidth - width()), bounce(homeY + s * vy / 1000, yMax()));
	}
}
