/*
 * Lookup key plus raw contact entries, compared by value.
 */
package app.contact

data class AndroidIdentifiers(val lookupKey: String?, val rawContacts: List<RawContactInfo>)
