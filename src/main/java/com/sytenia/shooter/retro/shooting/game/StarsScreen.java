/*
 * Screen that repeatedly clears its surface to transparent and paints the star field with
 * drawStars, ignoring touches. Whenever needsToWait reports true, the loop blocks on this object's
 * monitor, so some other code must call notify on it for drawing to resume.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

public class StarsScreen extends Screen {

	public StarsScreen(Context context, SurfaceHolder surfaceHolder) {
		super(context, surfaceHolder);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		return false;
	}

	private void draw(Canvas canvas) {
		// CLEAR wipes the whole previous frame to transparent before the stars are drawn again.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		drawStars(mContext, canvas);
	}

	@Override
	public boolean run() {
		while (true) {
			if (!needsToWait()) {
				Canvas canvas = null;
				try {
					canvas = mSurfaceHolder.lockCanvas();
					// A null canvas means the surface is not ready, so the loop retries at once;
					// the finally block skips unlocking.
					if (canvas == null)
						continue;

					synchronized (mSurfaceHolder) {
						draw(canvas);
					}

				} finally {
					if (canvas != null)
						mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
				continue;
			}
			try {
				synchronized (this) {
					wait();
				}
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public void init() throws IOException {
	}

}
