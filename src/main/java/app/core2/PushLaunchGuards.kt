package app.core2

import app.call2.CallNativeHelper
import galvetra.PushLaunchGuard

/** The process's push launch state, reached from the call helper as the push path does. */
internal val CallNativeHelper.Companion.guard: PushLaunchGuard
    get() = PushLaunchGuard.instance
