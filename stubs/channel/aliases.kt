// Stand-in: Flutter's channel types under the names package channel gives them.
package channel

/**
 * Several names here map to the same Flutter type, so, for example, MethodResult, MethodReply and
 * CallResult are interchangeable.
 */
typealias MethodCall = io.flutter.plugin.common.MethodCall
typealias CallArguments = io.flutter.plugin.common.MethodCall
typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler
typealias MethodResult = io.flutter.plugin.common.MethodChannel.Result
typealias MethodReply = io.flutter.plugin.common.MethodChannel.Result
typealias CallResult = io.flutter.plugin.common.MethodChannel.Result
typealias PlatformChannel = io.flutter.plugin.common.MethodChannel
typealias BinaryMessenger = io.flutter.plugin.common.BinaryMessenger
typealias Messenger = io.flutter.plugin.common.BinaryMessenger
typealias MessageCodec<T> = io.flutter.plugin.common.MessageCodec<T>
typealias EventStreamChannel = io.flutter.plugin.common.EventChannel
typealias StreamHandler = io.flutter.plugin.common.EventChannel.StreamHandler
typealias EventStreamHandler = io.flutter.plugin.common.EventChannel.StreamHandler
typealias StreamListener = io.flutter.plugin.common.EventChannel.StreamHandler
typealias EventSink = io.flutter.plugin.common.EventChannel.EventSink
typealias EventEmitter = io.flutter.plugin.common.EventChannel.EventSink
typealias ResultSink = io.flutter.plugin.common.EventChannel.EventSink
typealias EventSink2 = ge.h_2
typealias ChannelEventSink = ge.h_2
typealias ChannelEventEmitter = ge.h_2
typealias StreamEmitter = ge.h_2
