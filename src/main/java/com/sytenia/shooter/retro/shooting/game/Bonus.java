package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * A bonus dropped by a dying alien. It falls straight down and is gone once below the screen; the
 * ship picks it up by touching it (canKill is what LevelScreen's contact check looks at), and
 * LevelScreen applies its type: 0 extra life, 1 double shot, 2 machine gun.
 */
public class Bonus extends Alien {
	/**
	 * Falling speed, in px/s.
	 */
	static final int SPEED = 80;
	static SpriteData[] data;

	public int type;
	private int y0;

	public Bonus(Context context, int aType, int x, int y) {
		if (data == null) {
			data = new SpriteData[] { load(context, R.drawable.bonuslife, 20),
					load(context, R.drawable.bonusdoubleshoot, 20),
					load(context, R.drawable.bonusmachinegun, 20) };
		}
		type = aType;
		setSpriteData(data[type]);
		setPos(x, y);
		y0 = y;
		canKill = true;
		play(R.raw.bonus);
	}

	@Override
	public void move(long t) {
		setPos(x(), y0 + (int) ((t - patternStart) * SPEED / 1000));
		if (y() > Screen.screenHeight) {
			finished = true;
		}
	}
}
