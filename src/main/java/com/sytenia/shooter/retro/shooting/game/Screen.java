/*
 * Base for game screens drawn on a SurfaceHolder by a separate loop thread. It keeps a static game
 * clock that freezes while paused: pause records the current time, and the touch-up that ends a
 * pause adds the paused duration to the offset. Lifecycle and surface callbacks set flags under
 * the instance lock and notify the loop thread waiting on this object; subclasses poll
 * needsToWait. It also provides a shared star field that scrolls down as a background.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * The top level screen. Contains the base functions for drawing
 * screen. Manage pause/resume operations, stars background, touch event.
 * 
 */
public abstract class Screen {
	protected Context mContext;
	protected SurfaceHolder mSurfaceHolder;

	/**
	 * Static surface size, used by subclasses for layout; these defaults hold until surfaceCreated
	 * or surfaceChanged reads the real frame.
	 */
	public static int screenWidth = 320; 
	public static int screenHeight = 480;

	
	/**
	 * pauseTime is the clock value frozen at pause, and elapsedOffset is the total paused time
	 * subtracted from uptime; both are static, shared by all screens and reset by every
	 * constructor.
	 */
	private static long pauseTime = 0;
	private static long elapsedOffset = 0;

	/**
	 * True when the game is currently paused.
	 */
	protected static boolean gamePaused = false; 
	/**
	 * Cleared by resume, whereas gamePaused is cleared only by a touch-up, so after the activity
	 * resumes the game clock stays frozen until the player taps.
	 */
	private boolean loopPaused = false;

	private boolean hasSurface = false;
	
	/**
	 * For elapsed time operations. Used for pause/resume.
	 * @return
	 */
	public static long elapsedMs() {
		return gamePaused ? pauseTime : SystemClock.uptimeMillis()-elapsedOffset;
	}
	
	/**
	 * Creates the screen and resets the pause state and elapsed time.
	 */
	public Screen(Context context, SurfaceHolder surfaceHolder) {
		mContext = context;
		mSurfaceHolder = surfaceHolder;
		// Resetting the shared static clock means creating any screen discards a pending pause and
		// restarts elapsedMs at raw uptime.
		pauseTime = 0;
		elapsedOffset = 0;
		gamePaused = false;
	}
	
	/**
	 * Initialize the screen (preload image to speed up drawing)
	 * @throws IOException 
	 */
	public abstract void init() throws IOException;

	/**
	 * Launch the stage
	 */
	public abstract boolean run();

	/**
	 * Main deinitialization
	 */
	public void deinit() {}

	/**
	 * Treat touch events
	 */
	public boolean onTouch(MotionEvent ev) {
		synchronized (this) {
			boolean hasHandled = false;
			// While paused, a down event is consumed without unpausing; only the matching up event
			// resumes play.
			if (gamePaused && ev.getAction() == MotionEvent.ACTION_DOWN) {
				hasHandled = true;
			} else if (gamePaused && ev.getAction() == MotionEvent.ACTION_UP) {
				// gamePaused must be cleared first so elapsedMs returns live time rather than the
				// frozen pauseTime. Example: paused at 10000 with offset 0, released at uptime
				// 13000, so offset becomes 3000 and the clock continues from 10000.
				gamePaused = false;			
				elapsedOffset += elapsedMs() - pauseTime;
				hasHandled = true;
			}
			return hasHandled;
		}
	}

	/**
	 * Called by the activity when the surface changes
	 */
	public synchronized void surfaceChanged(int width, int height) {
		// The width and height arguments are ignored; the size is read from the holder's surface
		// frame instead.
		screenWidth = mSurfaceHolder.getSurfaceFrame().width();
		screenHeight = mSurfaceHolder.getSurfaceFrame().height();
	}


	/**
	 * For simple synchronization with the main android loop
	 * @return true whether main loop mus be paused
	 */
	protected synchronized boolean needsToWait() {
		return (loopPaused || !hasSurface);
	}

	/**
	 * Pause the game and the game loop
	 */
	public synchronized void pause() {
		// The time must be captured before gamePaused is set, otherwise elapsedMs would return the
		// previous pauseTime.
		pauseTime = elapsedMs();
		gamePaused = true;
		loopPaused = true;
	}

	/**
	 * Resume the game loop
	 */
	public synchronized void resume() {
		loopPaused = false;
		// Notify a waiting thread
		notify();
	}


	/**
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public synchronized void surfaceCreated() {
		// Setting the flag under the lock before notifying lets a loop thread blocked on
		// needsToWait see the surface when it wakes.
		hasSurface = true;
		screenWidth = mSurfaceHolder.getSurfaceFrame().width();
		screenHeight = mSurfaceHolder.getSurfaceFrame().height();
		// Notify a waiting thread
		notify();
	}

	/**
	 * Logic to run when surface is destroyed
	 */
	public synchronized void surfaceDestroyed() {
		// The loop thread is woken so it can observe the lost surface through needsToWait.
		hasSurface = false;
		notify();
	}


	/**
	 * subRegion is a 3x3 cell of the star bitmap, pos is the top-left corner on the canvas, and
	 * speed ranges from 0 to 49.
	 */
	static class StarInfo {
		Rect subRegion;
		PointF pos;
		int  speed;
	}
	/**
	 * Created on the first drawStars call and then reused by every screen for the life of the
	 * process; star positions are spread over the canvas size seen at that first call.
	 */
	private static Bitmap starsPx;
	private static ArrayList<StarInfo> starsInfo;

    /**
     * Draw animated stars, containing 50 stars positioned randomly,
     * which move in successive calls
     * @param canvas
     */
    protected static void drawStars(Context context, Canvas canvas) {
    	int len;
    	
    	if (starsPx == null) {
    		starsPx = BitmapFactory.decodeResource(context.getResources(), R.drawable.stars);
    		assert(starsPx != null);

    		// Initialize first invocation.
    		Random rand = new Random();
    		starsInfo = new ArrayList<StarInfo> ();
    		for (int i=0; i<50; i++) {
    			StarInfo s = new StarInfo();
    			s.pos = new PointF(rand.nextFloat() * canvas.getWidth(), rand.nextFloat() * canvas.getHeight());
    			// Picks one of six 3-pixel-wide cells, at x = 0, 3, 6, 9, 12 or 15.
    			int starNum = rand.nextInt(6)*3;
    			s.subRegion = new Rect(starNum, 0, starNum+3, 3);
    			s.speed = rand.nextInt(50);
    			starsInfo.add(s);
    		}
    	}

    	Paint paint = new Paint();
    	RectF rect = new RectF();
    	float h = canvas.getHeight();
    	len = starsInfo.size();
    	for (int i=0; i<len; i++ ) {
    		StarInfo s = starsInfo.get(i);
    		// Each call moves a star down by 1 plus a tenth of its speed, so between 1.0 and 5.9
    		// pixels per frame; speed therefore depends on frame rate.
    		s.pos.y += 1 + s.speed*0.1f;
    		// Once a star is more than 10 pixels below the bottom edge, it wraps to 10 pixels
    		// above the top and keeps its x position.
    		if (s.pos.y > h+10) {
    			s.pos.y = -10;
    		}
    		rect.set(s.pos.x, s.pos.y, s.pos.x+3, s.pos.y+3);

    		canvas.drawBitmap(starsPx, s.subRegion, rect, paint);
    	}
    }
	
}
