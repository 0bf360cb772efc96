package app.contacts

import app.contact.RawContactInfo

/** A one-argument contact value mapper; [kind] picks the conversion. */
class ContactMappers(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A raw contact as its JSON map.
        1 -> (p1 as RawContactInfo).let {
            mapOf("rawContactId" to it.rawContactId, "sourceId" to it.sourceId, "account" to it.account?.toMap())
        }
        else -> throw IllegalArgumentException("no contact mapper of kind $kind")
    }
}
