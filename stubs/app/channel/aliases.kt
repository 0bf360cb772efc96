// Stand-in: Flutter's channel types under the names package app.channel gives them.
package app.channel

typealias MethodCall = io.flutter.plugin.common.MethodCall
typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler
typealias MethodResult = io.flutter.plugin.common.MethodChannel.Result
typealias BinaryMessageHandler = io.flutter.plugin.common.BasicMessageChannel.MessageHandler<Any?>
