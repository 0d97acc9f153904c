/*
 * Base sprite that draws one frame of a SpriteData sheet into a bounding rectangle, which is also
 * its collision box. update picks the frame from the time elapsed since startTime. Looping
 * animations wrap with a modulo. One-shot animations stop at the last frame and set finished, and
 * Scene then drops the sprite. setSpriteData must precede draw and update. setPos may come before
 * or after it, because setSpriteData keeps the top-left corner.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Defines the basic methods to draw and animate a cartoon sprite.
 *
 */
class Sprite {
    /**
     * Set to true when we want animating the sprite.
     */
    public boolean animated = false;
    
    /**
     * Set to true when we want looping an the animation.
     */
    public boolean loopAnimation = true;

        
    /**
     * The animation period, in ms.
     */
    public int animationPeriod = 100;
    
    /**
     * Frame offset (relative to time 0). The animation will reach the given
     * frame at time=0.
     */
    public int frameOffset = 0;

    /**
     * When true, the sprite is visible.
     */
    public boolean visible = true;
    
    /**
     * true if animation has finish.
     */
    protected boolean finished = false;
    
    /**
     * The active frame number
     */
    private int frameNb = 0;

    
    /**
     * Start time of the animation. It's set even if not animated
     */
    protected long startTime = LevelScreen.elapsedMs();
    
    /**
     * A reference to the encapsulating scene
     */
    public Scene scene;

	private Paint paint = new Paint();
	/**
	 * Holds both position and size; draw uses it as the destination and intersects uses it as the
	 * collision box.
	 */
	private Rect boundingRect = new Rect(0, 0, 0, 0);
    
    public Sprite () {
    }
    
   
    public int width() { return boundingRect.width(); }
    public int height() { return boundingRect.height(); }

    /**
     * Position (upper left corner) of the sprite 
     */
    public int x() { return boundingRect.left;  }
    public int y() { return boundingRect.top;  }

    
    /**
     * Called when the sprite is suppressed, ie when removed from vector of
     * sprites, or when reaching the number of frames the animation has.
     */
    public void onSuppress () {}
    
    /**
     * Detect if two sprites collide (use bounding boxes).
     * @param s
     * @return
     */
    public boolean intersects(Sprite s) {
    	return Rect.intersects(s.boundingRect, boundingRect);
    }
    
    private SpriteData spriteData;
    public SpriteData getSpriteData() { return spriteData; }
    
    public void setSpriteData(SpriteData d) {
    	spriteData = d;
    	// The width comes from one frame, the height from the whole sheet, and the current
    	// top-left corner is kept.
    	boundingRect.set(boundingRect.left, boundingRect.top, boundingRect.left+d.elemWidth, boundingRect.top+d.pixmap.getHeight());
    }
    
    /**
     * Set x and y position
     * @param left
     * @param top
     */
	public void setPos(int left, int top) {
		// Moves the sprite while keeping its current size.
		boundingRect.set(left, top, width()+left, height()+top);
	}

	public void draw(Canvas canvas) {
		// A finished one-shot animation draws nothing, even if it is still in a scene.
		if (!finished) {
			canvas.drawBitmap(spriteData.pixmap, spriteData.getRectForFrame(frameNb), boundingRect, paint);
		}
	}
	
    /**
     * Update the sprite content.
     * @param t current time (ms).
     */
	public void update(long t) {
		if (animated) {
			if (loopAnimation) {
                // Example: 750 ms elapsed, a period of 100, an offset of 2 and 4 frames give (7 +
                // 2) % 4 = frame 1.
                frameNb =
                    ((int)((t-startTime)/animationPeriod+frameOffset))
                    %spriteData.getNbFrames();
			} else {
				// frameOffset is ignored here. Example: with 6 frames and 650 ms elapsed, the
				// computed frame 6 exceeds 5, so the sprite stays on frame 5 and finished becomes
				// true.
				frameNb = (int)(t-startTime)/animationPeriod;
				if (frameNb > spriteData.getNbFrames()-1) {
					frameNb = spriteData.getNbFrames()-1;
					finished = true;
				}
			}
		}
	}

    /**
     * Set the displayed frame in the animation.
     */
    public void setFrame(int f) { frameOffset += f-frameNb; frameNb = f; }
    
    /**
     * Get the displayed frame in the animation.
     * @return 
     */
    public int getFrame() { return frameNb; }

	
	
}
