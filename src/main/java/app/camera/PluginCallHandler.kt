package app.camera

/** The channel handler ChannelRegistrar builds by kind; kind 2 answers com.landevan.pro/file_cipher. */
typealias PluginCallHandler = app.plugin2.PluginHandler
