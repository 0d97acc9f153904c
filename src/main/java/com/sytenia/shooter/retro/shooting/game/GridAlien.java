package com.sytenia.shooter.retro.shooting.game;

/**
 * An alien of the grid rows (Alien11, Alien1, Alien5, Alien5Boss): it stays in its cell and sways
 * sideways between its home x and home x + amplitude, firing down now and then.
 */
abstract class GridAlien extends Alien {
	private int amplitude;
	/**
	 * Sway speed, in px/s.
	 */
	private int speed;

	/**
	 * Call after setup (the sway is kept on the screen, so it needs the width).
	 */
	protected void place(int anAmplitude, int x, int y, int aSpeed) {
		amplitude = Math.max(0, Math.min(anAmplitude, Screen.screenWidth - x - width()));
		speed = aSpeed;
		setHome(x, y, 0);
	}

	@Override
	public void move(long t) {
		setPos(homeX + bounce((t - patternStart) * speed / 1000, amplitude), homeY);
	}
}
