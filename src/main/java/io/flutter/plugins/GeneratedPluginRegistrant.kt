package io.flutter.plugins

import android.util.Log
import app.audio.player.AudioPlayerPlugin
import app.call2.LaunchPlugin
import app.miniapp.BiometricPlugin
import app.miniapp.MiniAppPlugin
import app.shortcut.ConversationShortcutsPlugin
import app.video.compress.VideoCompressionPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import plugin.channel.FlutterContactsPlugin

/**
 * Registers the app's own plugins on an engine, as a Flutter build's generated registrant does: a
 * plugin that fails to attach is logged and the others still register.
 */
object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(engine: FlutterEngine) {
        add(engine, LaunchPlugin())
        add(engine, AudioPlayerPlugin())
        add(engine, ConversationShortcutsPlugin())
        add(engine, MiniAppPlugin())
        add(engine, BiometricPlugin())
        add(engine, VideoCompressionPlugin())
        add(engine, FlutterContactsPlugin())
    }

    private fun add(engine: FlutterEngine, plugin: FlutterPlugin) {
        try {
            engine.plugins.add(plugin)
        } catch (e: Exception) {
            Log.e("GeneratedPluginRegistrant", "Error registering plugin ${plugin.javaClass.name}", e)
        }
    }
}
