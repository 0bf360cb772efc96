// Stand-in for Flutter's FlutterPlugin (ce.c_2) and its binding (ce.b_2) under their obfuscated names.
package ce

typealias c_2 = io.flutter.embedding.engine.plugins.FlutterPlugin
typealias b_2 = io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
