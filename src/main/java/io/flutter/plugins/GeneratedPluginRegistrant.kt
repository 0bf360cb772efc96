package io.flutter.plugins

import app.audio.player.AudioPlayerPlugin
import app.call2.LaunchPlugin
import app.miniapp.BiometricPlugin
import app.miniapp.MiniAppPlugin
import app.shortcut.ConversationShortcutsPlugin
import io.flutter.embedding.engine.FlutterEngine

/** Registers the app's own plugins on an engine, as a Flutter build's generated registrant does. */
object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(engine: FlutterEngine) {
        val plugins = engine.plugins
        plugins.add(LaunchPlugin())
        plugins.add(AudioPlayerPlugin())
        plugins.add(ConversationShortcutsPlugin())
        plugins.add(MiniAppPlugin())
        plugins.add(BiometricPlugin())
    }
}
