// Stand-in for Flutter's channel types under their obfuscated names in package ge.
package ge

typealias o = io.flutter.plugin.common.MethodCall
typealias MethodCall = io.flutter.plugin.common.MethodCall
typealias p_2 = io.flutter.plugin.common.MethodChannel.MethodCallHandler
typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler
typealias q_2 = io.flutter.plugin.common.MethodChannel.Result
typealias Result = io.flutter.plugin.common.MethodChannel.Result
typealias r_2 = io.flutter.plugin.common.MethodChannel
typealias f_2 = io.flutter.plugin.common.BinaryMessenger
typealias j_2 = io.flutter.plugin.common.EventChannel
typealias i_2 = io.flutter.plugin.common.EventChannel.StreamHandler
typealias g_2 = io.flutter.plugin.common.EventChannel.EventSink
typealias n_2 = io.flutter.plugin.common.MessageCodec<Any?>
