package app.autofill

import android.view.autofill.AutofillId
import holder.ResultHolder

/**
 * Stores a resolved autofill id into [owner]; [kind] selects which of the
 * grouped callbacks this instance stands for.
 */
class AutofillIdSetter(
    val owner: ResultHolder,
    val kind: Int,
) : (AutofillId) -> Unit {
    /**
     * Only kind 0 checks for an existing value; all other kinds overwrite, so the last id
     * delivered is the one kept.
     */
    override fun invoke(id: AutofillId) {
        when (kind) {
            // Keeps only the first candidate.
            0 -> {
                    if (owner.value == null) owner.value = id
                }
            1 -> {
                    owner.value = id
                }
            2 -> {
                    owner.value = id
                }
            else -> {
                    owner.value = id
                }
        }
    }
}
