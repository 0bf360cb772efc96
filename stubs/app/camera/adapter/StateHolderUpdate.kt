// Stand-in for kotlinx.coroutines' StateFlowImpl.updateState as DeviceAdapter calls it: compare-and-set where the NULL symbol stands for null.
package app.camera.adapter

import kotlinx.coroutines.flow.MutableStateFlow
import symbols.Sentinels

fun MutableStateFlow<Any?>.updateState(expected: Any?, update: Any?): Boolean =
    compareAndSet(if (expected === Sentinels.NULL) null else expected, update)
