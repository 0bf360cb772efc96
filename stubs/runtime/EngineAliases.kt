// Stand-ins for Flutter's engine and method channel under project names (runtime.Engine = FlutterEngine, runtime.Channel = MethodChannel), as the Pigeon helpers hold them.
package runtime

typealias Engine = io.flutter.embedding.engine.FlutterEngine

typealias Channel = io.flutter.plugin.common.MethodChannel
