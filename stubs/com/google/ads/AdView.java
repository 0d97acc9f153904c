/*
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt). It inflates from a layout
 * and shows as a plain box the size of a banner. Once an ad is asked for, it tells its listener
 * that one was received. A click plays a full-screen ad that closes at once.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF808080);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onPresentScreen(AdView.this);
					listener.onDismissScreen(AdView.this);
				}
			}
		});
	}

	/**
	 * A banner is 320 x 50 dp, within the room that it is offered.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
				resolveSize((int) (50 * density), heightMeasureSpec));
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * The answer is posted, since the listener may be set just after this call.
	 */
	public void loadAd(AdRequest request) {
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onReceiveAd(AdView.this);
				}
			}
		});
	}
}
