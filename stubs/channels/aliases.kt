// Stand-in: Flutter's messenger and codec under the names package channels gives them.
package channels

typealias BinaryMessenger = io.flutter.plugin.common.BinaryMessenger
typealias MessageCodec<T> = io.flutter.plugin.common.MessageCodec<T>
