package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;

/**
 * A mine ('#') in the "alienv" formation: it comes down and round with the formation and kills on
 * contact, but cannot be shot and does not count for the end of the level. Its blink is offset
 * by its row.
 */
public class AlienMine extends AlienV {
	static SpriteData mineData;

	/**
	 * @param row its row in the formation
	 * @param height the formation's height, in px
	 */
	public AlienMine(Context context, int x, int y, int row, int height) {
		if (mineData == null) {
			mineData = load(context, R.drawable.balise, 16);
		}
		setup(context, mineData, null, null, 1);
		canBeHit = false;
		mustBeKilled = false;
		frameOffset = row;
		// Centred in its 28 px cell; travels as far as the rest of the formation.
		place(x + 6, y + 4, Screen.screenHeight + height);
	}
}
