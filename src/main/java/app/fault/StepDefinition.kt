package app.fault

/**
 * A point of the call flow where a "process.endAt" fault ends the process (CallNativeHelper.endFaultPhase).
 * The fault names its phase by [name]; label() and value() give the same name back for logs and storage.
 * The first commit names no phase at any call site, so none is declared: such faults build nothing.
 */
enum class StepDefinition {
    ;

    fun label(): String = name

    fun value(): String = name

    companion object {
        fun all(): List<StepDefinition> = entries
    }
}

/** The fault's phase, as CallFault names its type. */
typealias LaunchState = StepDefinition
