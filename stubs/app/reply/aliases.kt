// Stand-in for Flutter's BasicMessageChannel.Reply under the name app.reply.MessageReply (send = reply).
package app.reply

typealias MessageReply = io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>
