// Stand-in for Flutter's BasicMessageChannel.Reply under its obfuscated name fe.a_2 (j = reply).
package fe

typealias a_2 = io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>
