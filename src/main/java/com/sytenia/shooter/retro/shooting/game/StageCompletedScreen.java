/*
 * Screen shown after a stage is completed. It draws the star background, the stage's menu image, a
 * completion message and a blinking prompt. run repeatedly draws on the loop thread until onTouch,
 * on the UI thread, sets isOver. A touch-down ends the screen only after its first second. Drawing
 * and touch handling both synchronize on the surface holder.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Screen shown when a stage is completed.
 *
 */
public class StageCompletedScreen extends Screen {
	private boolean isOver = false;
	private int stageNb;
	private JSONObject stageData;
    private Bitmap backgroundImagePixmap;
	   
	/**
	 * Set from elapsedMs when run starts; both the one-second touch gate and the blinking prompt
	 * are measured from it.
	 */
	private long startTime;
	
    public StageCompletedScreen(Context context, SurfaceHolder surfaceHolder, int astageNb, JSONObject astageData) {
        super(context, surfaceHolder);
        
        stageNb = astageNb;
        stageData = astageData;
        
        try {
        	// The resource name comes from the stage's "menuImage" entry and is resolved as a
        	// drawable in the app package; any failure is rethrown as an Error.
        	String imageName = stageData.getString("menuImage");
        	backgroundImagePixmap = BitmapFactory.decodeResource(mContext.getResources(), 
        			mContext.getResources().getIdentifier(imageName, "drawable", "com.sytenia.shooter.retro.shooting.game")); 
        } catch (Exception e) {
        	throw new Error(e);
        }
        
    }

    /**
     * Empty because the image is already decoded in the constructor.
     */
    @Override
	public void init() throws IOException {
    	
    }
		
	/**
	 * A touch down ends the screen once it has been shown for more than a second.
	 */
	@Override
    public boolean onTouch(MotionEvent ev) {
		synchronized (mSurfaceHolder) {
			boolean hasHandled = false;
	
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// Touches during the first second are consumed but ignored, so a tap carried over
				// from the last level does not dismiss the screen.
				if (elapsedMs()-startTime > 1000) {
					isOver = true;
				}
				hasHandled = true;
			}
		
			return hasHandled;
		}
	}
	
	
	private void draw(Canvas canvas) {
		// Clears the whole canvas every frame before redrawing.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		drawStars(mContext, canvas);

		assert(backgroundImagePixmap != null);
		Paint bgdPaint = new Paint();
		// An alpha of 200 out of 255 lets the stars show through the image, which is drawn into a
		// fixed 300x300 area whatever the screen size.
		bgdPaint.setAlpha(200);
	    canvas.drawBitmap(backgroundImagePixmap, 
	    		new Rect(0, 0, backgroundImagePixmap.getWidth(), backgroundImagePixmap.getHeight()), 
	    		new RectF(10, 10, 310, 310), 
	    		bgdPaint);
		
		Paint paint = new Paint();
		// This colour value has a zero alpha byte, so the following setAlpha(255) is what makes
		// the text visible.
		paint.setColor(0x1C449E);
		paint.setAlpha(255);
		
		paint.setTextSize(28f);
		paint.setTypeface(StageActivity.vtFont);

		// Print "Stage x completed"
		{
			// stageNb is zero-based, so 1 is added for display.
			String s = mContext.getString(R.string.stage_x_completed, stageNb+1);
			float[] tl = new float[1];
			// With screenHeight as the width limit, breakText stores the measured text width in
			// tl[0], which is used to centre the line horizontally.
			paint.breakText(s, true, screenHeight, tl);
			canvas.drawText(s, screenWidth/2-tl[0]/2, 350, paint);
		}
		
		// Toggle "Press to continue..." periodically
		long lastEventAge = elapsedMs()-startTime; 
		// After the first second, the prompt shows for the first 700 ms of each 1000 ms cycle.
		// Example: at age 2500 the remainder is 500, so it shows; at 2800 the remainder is 800, so
		// it is hidden.
		if (lastEventAge > 1000
			&& (lastEventAge-1000) % 1000 < 700) {
			String s = mContext.getString(R.string.press_to_continue);
			float[] tl = new float[1];
			paint.breakText(s, true, screenHeight, tl);
			canvas.drawText(s, screenWidth/2-tl[0]/2, 410, paint);
		}
    }
	
	
	 /**
     * Draws the screen until the player touches it to continue.
     */
	@Override
    public boolean run() {
		startTime = elapsedMs();

		while (!isOver) {
			// Manage pause
			while (gamePaused) {
				try {
					synchronized (this) {
						wait();
					}
				} catch (InterruptedException e) {}
			}

			Canvas canvas = null;
			try {
				canvas = mSurfaceHolder.lockCanvas(null);
				// Without a surface the screen ends immediately; run returns false on every path.
				if (canvas == null)
					return false;

				// Shares the holder lock with onTouch, so a touch is never handled in the middle
				// of a frame.
				synchronized (mSurfaceHolder) {
					draw(canvas);
				}

			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (canvas != null) {
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}

		return false;
    }
}
