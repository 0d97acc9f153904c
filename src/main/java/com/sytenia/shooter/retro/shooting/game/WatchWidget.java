/*
 * Home-screen widget provider whose update binds the widget's play button to a PendingIntent that
 * opens StrtActivity, then pushes that layout to the widget.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

@SuppressLint("NewApi")
public class WatchWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// Only the first id gets the new views; an empty array would throw
		// ArrayIndexOutOfBoundsException.
		int appWidgetId = appWidgetIds[0];

		Intent intent = new Intent(context, StrtActivity.class);
		// Request code 0 with the same intent on every update, so repeated updates match and reuse
		// one PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);

		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		views.setOnClickPendingIntent(R.id.btnplaywidget, pendingIntent);

		// Tell the AppWidgetManager to perform an update on the current app
		// widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}
}
