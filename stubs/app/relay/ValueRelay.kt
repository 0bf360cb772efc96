// Stand-in for a library consumer relay (named app.relay.ValueRelay): hands each value to its delegate consumer.
package app.relay

import java.util.function.Consumer

class ValueRelay(@JvmField var delegate: Consumer<Any?>?) {
    fun accept(value: Any?) {
        delegate?.accept(value)
    }
}
