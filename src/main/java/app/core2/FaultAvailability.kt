package app.core2

/** Whether fault injection is allowed (FaultAllowed) or refused with a reason (Refused). */
typealias FaultAvailability = TaskResults
