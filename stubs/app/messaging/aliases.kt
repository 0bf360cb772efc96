// Stand-in: Flutter's channel types under the names package app.messaging gives them.
package app.messaging

typealias BinaryMessenger = io.flutter.plugin.common.BinaryMessenger
typealias MethodChannelHandle = io.flutter.plugin.common.MethodChannel
typealias MethodResult = io.flutter.plugin.common.MethodChannel.Result
typealias BinaryMessageHandler = io.flutter.plugin.common.BasicMessageChannel.MessageHandler<Any?>
typealias CompletionCallback = io.flutter.plugin.common.MethodChannel.Result
typealias CallbackRef = io.flutter.plugin.common.MethodChannel
