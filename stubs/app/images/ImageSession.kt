// Stand-in for an image request's state holder (named app.images.ImageSession) and the flow over its states (app.images.StateMapper; kind 0 skips the empty state).
package app.images

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface ImageSession {
    val state: Flow<*>
}

class StateMapper(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            if (kind != 0 || value != null) collector.emit(value)
        }
    }
}
