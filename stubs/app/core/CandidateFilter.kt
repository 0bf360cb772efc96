// Stand-in for an obfuscated merged library holder (named app.core.CandidateFilter): kind 8 holds the names a
// Flutter engine group may pick, kind 14 Play Billing's pending purchase update JSON.
package app.core

class CandidateFilter(val payload: Any?, val kind: Int) {
    constructor(kind: Int) : this(null, kind)

    var allowedNames: Set<String> = emptySet()
}
