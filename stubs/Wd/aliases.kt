// Stand-in for Flutter's FlutterEngine under its obfuscated name Wd.c_2.
package Wd

typealias c_2 = io.flutter.embedding.engine.FlutterEngine
