package com.landevan.pro.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.dashboard.ContainerKind
import app.dashboard.updateKind

/** The Wallet home-screen widget. */
class WalletHomeWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateKind(context, appWidgetManager, appWidgetIds, ContainerKind.WALLET)
    }
}
