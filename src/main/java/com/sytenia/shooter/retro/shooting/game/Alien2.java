package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * One of a line of aliens entering one after the other: each shows up above the screen at its
 * start time (with a broom sound) and snakes down the whole screen, swaying around a centre line
 * offset px right of the screen's centre, then comes round again from the top. One hit.
 */
public class Alien2 extends Alien {
	static SpriteData data, deathData, shootData;

	/**
	 * Descent speed (px/s) and sway period (ms).
	 */
	protected int speed = 60;
	protected int period = 4000;
	private int centre, amplitude;

	protected Alien2() {
	}

	public Alien2(Context context, int offset, long startTime) {
		if (data == null) {
			data = load(context, R.drawable.alien2, 32);
			deathData = load(context, R.drawable.alien2mort, 32);
			shootData = load(context, R.drawable.alien2shoot, 4);
		}
		setup(context, data, null, deathData, 1);
		sounds(0, R.raw.sh101pulse3, R.raw.tir2);
		fires(shootData, 3000, 9000);
		bonusChance = 6;
		enter(offset, startTime);
	}

	/**
	 * Call after setup: sets the path and the entry time.
	 */
	protected void enter(int offset, long startTime) {
		int half = (Screen.screenWidth - width()) / 2;
		centre = half + offset;
		amplitude = Math.max(0, half - Math.abs(offset));
		visible = false;
		SoundMgr.preload(R.raw.alien2broom);
		setHome(centre, -height(), startTime - LevelScreen.elapsedMs());
	}

	@Override
	public void move(long t) {
		long s = t - patternStart;
		if (s < 0) {
			// Not there yet: hidden, so it can neither be hit nor kill.
			visible = false;
			setPos(homeX, homeY);
			return;
		}
		if (!visible) {
			visible = true;
			play(R.raw.alien2broom);
		}
		int loop = Screen.screenHeight + height();
		int y = (int) Math.floorMod(s * speed / 1000, (long) loop) - height();
		int x = centre + (int) (amplitude * Math.sin(2 * Math.PI * s / period));
		setPos(x, y);
	}
}
