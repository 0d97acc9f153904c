package com.sytenia.shooter.retro.shooting.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen parts: the widget and the live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenTest.WidgetHost.class)
public class HomeScreenTest {
	/**
	 * The home screen's part: it keeps the views that the widget sends.
	 */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		static RemoteViews views;

		@Implementation
		protected void updateAppWidget(int appWidgetId, RemoteViews remoteViews) {
			views = remoteViews;
		}
	}

	@Test
	public void widgetButtonOpensTheLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		new WatchWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] { 7 });

		View widget = LayoutInflater.from(app).inflate(R.layout.main, null);
		WidgetHost.views.reapply(app, widget);
		widget.findViewById(R.id.btnplaywidget).performClick();

		assertEquals(new ComponentName(app, StrtActivity.class),
				shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void wallpaperFillsTheDisplay() {
		SampleLiveWallpaperService service = Robolectric.setupService(SampleLiveWallpaperService.class);
		Bitmap image = ((SampleLiveWallpaperService.CercleEngine) service.onCreateEngine()).image1;

		DisplayMetrics metrics = service.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, image.getWidth());
		assertEquals(metrics.heightPixels, image.getHeight());
	}
}
