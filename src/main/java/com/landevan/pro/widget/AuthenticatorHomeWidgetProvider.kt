package com.landevan.pro.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.dashboard.ContainerKind
import app.dashboard.updateKind

/** The Authenticator home-screen widget. */
class AuthenticatorHomeWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateKind(context, appWidgetManager, appWidgetIds, ContainerKind.AUTHENTICATOR)
    }
}
