package app.core2

/** What an injected input fault does to one native input before it is journaled. */
interface RuleOutcome

typealias InputFault = RuleOutcome
