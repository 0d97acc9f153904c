/*
 * A plain SurfaceView subclass that only passes the context and layout attributes to its parent.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class StarsView extends SurfaceView {
	
	public StarsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
