// Stand-in for a plugin's event-channel holder (named plugin.ChannelPlugin in the tree): the sink events go to while Dart listens.
package plugin

import channel.StreamEmitter

class ChannelPlugin {
    @JvmField var emitter: StreamEmitter? = null
}
