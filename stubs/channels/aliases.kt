// Stand-in: Flutter's messenger, codec and method channel under the names package channels gives them.
package channels

typealias BinaryMessenger = io.flutter.plugin.common.BinaryMessenger
typealias MessageCodec<T> = io.flutter.plugin.common.MessageCodec<T>
typealias BackgroundChannel = io.flutter.plugin.common.MethodChannel
