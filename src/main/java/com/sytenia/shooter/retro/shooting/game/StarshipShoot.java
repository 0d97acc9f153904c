/*
 * Player projectile that rises from its start y as time passes and finishes above the top edge. It
 * frees its slot in StarShip.nbShoots when suppressed.
 */
package com.sytenia.shooter.retro.shooting.game;

class StarshipShoot extends Alien {
	static SpriteData data;
	private int yStart;

	public StarshipShoot(SpriteData sprData, int startX, int startY) {
		yStart = startY;
		setSpriteData(sprData);
		// The y given here is replaced at once by move, which computes the real position from the
		// elapsed time.
		setPos(startX + 16, 0);
		move(LevelScreen.elapsedMs());
	}

	@Override
	public void move(long t) {
		// Rises one pixel per 2 ms; for example, yStart 380, height 8 and 100 ms elapsed give 380
		// - 50 - 8 = 322.
		setPos(x(), (int) (yStart - (t - startTime) / 2 - height()));
		if (y() < -8)
			finished = true;
	}

	@Override
	public void onSuppress() {
		StarShip.nbShoots--;
		// Clamped so extra suppressions cannot push the shared count below zero.
		if (StarShip.nbShoots < 0)
			StarShip.nbShoots = 0;
	}
}
