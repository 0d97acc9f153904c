package com.sytenia.shooter.retro.shooting.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The device's part in a test: a SurfaceHolder that draws into a Bitmap, since Robolectric's
 * holder gives no canvas and no surface frame. Each frame gets a new bitmap: in Robolectric's
 * LEGACY graphics mode every draw is appended to the bitmap's description, and a long run on one
 * bitmap slows to a crawl.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {
	private final int width, height;
	/** The last frame drawn. */
	public Bitmap bitmap;

	public BitmapSurfaceHolder(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override public Canvas lockCanvas() {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		return new Canvas(bitmap);
	}
	@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
	@Override public void unlockCanvasAndPost(Canvas canvas) {}
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, width, height); }
	@Override public void addCallback(Callback callback) {}
	@Override public void removeCallback(Callback callback) {}
	@Override public boolean isCreating() { return false; }
	@Override public void setType(int type) {}
	@Override public void setFixedSize(int width, int height) {}
	@Override public void setSizeFromLayout() {}
	@Override public void setFormat(int format) {}
	@Override public void setKeepScreenOn(boolean screenOn) {}
	@Override public Surface getSurface() { return null; }
}
