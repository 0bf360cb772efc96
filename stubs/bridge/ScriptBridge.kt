// Stand-in for background_downloader's callback MethodChannel (named bridge.ScriptBridge in the tree).
package bridge

typealias ScriptBridge = io.flutter.plugin.common.MethodChannel
