/*
 * Checks the home-screen parts under Robolectric: the widget's play button must start
 * StrtActivity, and the live wallpaper's engine must build an image the size of the display.
 */
package com.sytenia.shooter.retro.shooting.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen parts: the widget and the live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	@Test
	public void widgetButtonOpensTheLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		// The shadow manager inflates R.layout.widget for WatchWidget and keeps the view under
		// this id, so the button can be clicked there.
		int id = home.createWidget(WatchWidget.class, R.layout.widget);

		home.getViewFor(id).findViewById(R.id.btnplaywidget).performClick();

		// Only the component of the intent the click started is compared.
		assertEquals(new ComponentName(app, StrtActivity.class),
				shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void wallpaperFillsTheDisplay() {
		SampleLiveWallpaperService service = Robolectric.setupService(SampleLiveWallpaperService.class);
		// image1 is read straight after onCreateEngine, so the engine must build it when created.
		Bitmap image = ((SampleLiveWallpaperService.ImageEngine) service.onCreateEngine()).image1;

		DisplayMetrics metrics = service.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, image.getWidth());
		assertEquals(metrics.heightPixels, image.getHeight());
	}
}
