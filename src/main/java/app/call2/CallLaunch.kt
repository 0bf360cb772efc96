package app.call2

import app.call3.ValueHolder

/** How this process was launched: the first activity created records a LaunchOrigin in [origin]. */
object CallLaunch {
    val origin = ValueHolder()
}
