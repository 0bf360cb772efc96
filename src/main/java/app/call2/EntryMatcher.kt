package app.call2

import app.call3.RingLedgerEntry

/** Picks ring ledger entries; kind 6 matches the entry whose ordinal is [value]. */
internal class EntryMatcher(private val value: Long, private val kind: Int) : (RingLedgerEntry) -> Boolean {
    override fun invoke(entry: RingLedgerEntry): Boolean = when (kind) {
        6 -> entry.ordinal == value
        else -> throw IllegalArgumentException("EntryMatcher kind $kind")
    }
}
