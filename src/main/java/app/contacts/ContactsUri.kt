package app.contacts

/** Property keys; [contacts] asks for every property of a contact. */
object ContactsUri {
    val contacts: Set<String> = setOf(
        "name", "phone", "email", "address", "organization", "website", "socialMedia", "event", "relation",
        "note", "favorite", "ringtone", "sendToVoicemail", "photo", "identifiers",
    )
}
