/*
 * Returns a copy of each ring record with its facts replaced by `arg`.
 */
package app.call2

import app.calls.notify.RingRecord
import app.zenrabex.AndroidZenraBex

internal class StateCopier(
    val arg: AndroidZenraBex,
    val mode: Int
) : (RingRecord) -> RingRecord {
    override fun invoke(v: RingRecord): RingRecord = v.copy(facts = arg)
}
