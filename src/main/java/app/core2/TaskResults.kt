package app.core2

/** Whether this install may inject call faults: allowed, or refused with a reason. */
abstract class TaskResults
