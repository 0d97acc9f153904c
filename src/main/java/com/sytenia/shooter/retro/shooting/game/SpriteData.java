/*
 * Describes a horizontal sprite sheet and yields the source rectangle of one frame; the frame
 * count is the bitmap width divided by the frame width, and leftover pixels are ignored.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Sprite sheet: a bitmap holding the animation frames side by side, each elemWidth pixels wide.
 */
public class SpriteData {
	
	Rect rect;
	Bitmap pixmap;
	public int elemWidth;

	public SpriteData(Bitmap apixmap, int aelemWidth) {
		elemWidth = aelemWidth;
		pixmap = apixmap;
		rect = new Rect();
	}
	
	/**
	 * The same Rect is reused, so each call overwrites the previous result. Example: an elemWidth
	 * of 16 and frame 2 give x from 32 to 48.
	 */
	public Rect getRectForFrame(int frameNb) {
		rect.set(elemWidth*frameNb, 0, elemWidth*frameNb+elemWidth, pixmap.getHeight());
		return rect;
	}
	
	public int getNbFrames() { return pixmap.getWidth()/elemWidth; }
}
