package com.sytenia.shooter.retro.shooting.game;

/**
 * A shot fired by an alien: it kills the ship on contact, cannot be hit and does not count for the
 * end of the level. It flies in a straight line from its shooter's bottom centre and is gone once
 * off the screen, or, given an end sheet, bursts there after a set time (the burst still kills
 * until its one-shot animation ends).
 */
class AlienShoot extends Alien {
	private float x0, y0, vx, vy;
	private SpriteData endData;
	private long endTime;

	/**
	 * @param avx horizontal speed, in px/s
	 * @param avy vertical speed, in px/s
	 */
	AlienShoot(SpriteData data, Alien from, float avx, float avy) {
		setSpriteData(data);
		x0 = from.x() + (from.width() - width()) / 2;
		y0 = from.y() + from.height() - height() / 2;
		vx = avx;
		vy = avy;
		animated = true;
		canKill = true;
		setPos((int) x0, (int) y0);
	}

	/**
	 * Makes the shot stop and burst with the end sheet ms after it was fired.
	 */
	AlienShoot burstAfter(SpriteData end, long ms) {
		endData = end;
		endTime = patternStart + ms;
		return this;
	}

	@Override
	public void move(long t) {
		if (endData != null && t >= endTime) {
			int cx = x() + width() / 2, cy = y() + height() / 2;
			setSpriteData(endData);
			setPos(cx - width() / 2, cy - height() / 2);
			endData = null;
			loopAnimation = false;
			startTime = t;
		}
		if (!loopAnimation) {
			return; // bursting in place, or dying
		}
		float s = (t - patternStart) / 1000f;
		setPos((int) (x0 + vx * s), (int) (y0 + vy * s));
		if (x() + width() < 0 || x() > Screen.screenWidth || y() + height() < 0 || y() > Screen.screenHeight) {
			finished = true;
		}
	}
}
