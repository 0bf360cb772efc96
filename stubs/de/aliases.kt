// Stand-in for Flutter's ActivityAware (de.a_2) and ActivityPluginBinding (de.b_2) under their obfuscated names.
package de

typealias a_2 = io.flutter.embedding.engine.plugins.activity.ActivityAware
typealias b_2 = io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
