/*
 * Names one raw contact by id, source id and account, all nullable, with equality, hashing and
 * text output over all three.
 */
package app.contact

import app.account.Account

/** Raw contact account info */
class RawContactInfo(
    val rawContactId: String?,
    val sourceId: String?,
    val account: Account?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RawContactInfo) return false
        if (rawContactId != other.rawContactId) return false
        if (sourceId != other.sourceId) return false
        if (account != other.account) return false

        return true
    }

    /**
     * A null field adds 0, so an instance with all three fields null hashes to 0, and equal
     * instances give equal hashes.
     */
    override fun hashCode(): Int {
        var result = rawContactId?.hashCode() ?: 0
        result = 31 * result + (sourceId?.hashCode() ?: 0)
        result = 31 * result + (account?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "RawContactInfo(rawContactId=$rawContactId, sourceId=$sourceId, account=$account)"
}
