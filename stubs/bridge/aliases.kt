// Stand-in for Flutter's MethodChannel.Result under the name bridge.MethodResult.
package bridge

typealias MethodResult = io.flutter.plugin.common.MethodChannel.Result
