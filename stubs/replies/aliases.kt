// Stand-in for Flutter's BasicMessageChannel.Reply under the name replies.MessageReply (send = reply).
package replies

typealias MessageReply = io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>
