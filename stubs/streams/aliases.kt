// Stand-in for Flutter's EventChannel.EventSink under the name streams.StreamSink.
package streams

typealias StreamSink = io.flutter.plugin.common.EventChannel.EventSink
