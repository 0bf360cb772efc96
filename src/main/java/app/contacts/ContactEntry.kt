package app.contacts

/** A contact's Android identifiers (lookup key and raw contacts), as the contact map names them. */
typealias ContactEntry = app.contact.AndroidIdentifiers
