package app.call2

import android.content.Context

/** Whether a "service.refuse" fault is armed: the call service must then be refused as the OS would. */
fun CallNativeHelper.Companion.shouldRefuseService(context: Context): Boolean =
    CallNativeHelper.helperInstance.hasFault(context)

/** The fault registry's state as debugFaultState reports it. */
object DebugFaultRegistry {
    fun getSnapshot(context: Context): DebugFaultStateMsg = CallNativeHelper.helperInstance.getSnapshot(context)
}
