package app.vpn.tunnel

import app.plugin.bridge.MultiRoleHandler
import app.recovery.BridgeEvent
import app.recovery.RecoverySchedulerState
import app.recovery.RecoveryTracker
import app.recovery.WatchdogController
import command.CommandLoop
import holder.LoopHolder

// The names LoopAccessTask reaches the Xray control loop by, joined to the loop's and its watchdog's.

internal val LoopHolder.loop: Any? get() = value

/** The loop's watchdog: the engine of the running placement. */
internal val CommandLoop.engine: WatchdogController? get() = connection

internal fun CommandLoop.settle() = refreshState()

internal val WatchdogController.state: MultiRoleHandler get() = scheduler

internal var MultiRoleHandler.value: RecoverySchedulerState
    get() = second
    set(state) {
        second = state
    }

internal fun WatchdogController.publish() {
    evaluateWatchdog()
}

internal val WatchdogController.signals: RecoveryTracker get() = timers

internal fun RecoveryTracker.emit(event: BridgeEvent) = onEvent(event)
