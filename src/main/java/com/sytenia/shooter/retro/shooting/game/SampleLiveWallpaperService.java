/*
 * Fills a live wallpaper surface with one bitmap stretched to the display size. The service's
 * onCreate stores the display width and height. Each engine decodes the drawable in a field
 * initializer, then its constructor rescales it to those stored dimensions, so the service's
 * onCreate must run before onCreateEngine. The engine redraws only when the wallpaper offsets
 * change.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

@SuppressLint("NewApi")
public class SampleLiveWallpaperService extends WallpaperService {

	/**
	 * Display size in pixels, read once in onCreate and used as the target size of every engine's
	 * scaled bitmap.
	 */
	private int dstWidth,dstHeight;

	/**
	 * Called on start-up; stores the display size.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
	
		DisplayMetrics metrics = getResources().getDisplayMetrics(); 
		dstWidth = metrics.widthPixels; 
		dstHeight = metrics.heightPixels;
		
	}

	/**
	 * Called on close
	 */
	@Override
	@SuppressLint("NewApi")
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Engine object. This class is initialised on creation of wallpaper (engine) and destroyed on engine destroy
	 */
	@Override
	public Engine onCreateEngine() {
		return new ImageEngine();
	}

	/**
	 * Engine helper class for drawing 
	 *
	 */
	class ImageEngine extends Engine {

		
		public Bitmap image1 = BitmapFactory.decodeResource(getResources(), R.drawable.alien1);
		@SuppressLint("NewApi")
		ImageEngine() {
			super();
			
			// Replaces the decoded bitmap with a copy stretched to the full display, ignoring
			// aspect ratio, with filtering on.
			image1 = Bitmap.createScaledBitmap( image1 ,dstWidth, dstHeight, true); 
		}

		/**
		 * Engine initialisation method. 
		 */
		@Override
		@SuppressLint("NewApi")
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		

		/**
		 * Called when offset changed (ie get new layout)
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			// Every offset change triggers a full redraw; the offset values are unused because the
			// image always covers the surface from 0,0.
			drawFrame();
		}

		/**
		 * Draw the scaled image over the whole surface.
		 */
		@SuppressLint("NewApi")
		void drawFrame() 
		{
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				// lockCanvas can return null when the surface is not ready, and the finally block
				// posts only a canvas that was actually locked, so a throwing draw never leaves
				// the surface locked.
				c = holder.lockCanvas();
				if (c != null) {
					c.drawBitmap(image1, 0, 0, null);
				}
			} finally {
				if (c != null) holder.unlockCanvasAndPost(c);
			}

		}	
	}

}
