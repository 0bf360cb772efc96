// Stand-in for Flutter's MethodChannel under the name app.platform.MethodChannelHandle.
package app.platform

typealias MethodChannelHandle = io.flutter.plugin.common.MethodChannel
