package app.contacts

/** A selection clause and its arguments (null when there is nothing to bind). */
class AudioHostApi(val selection: String, val selectionArgs: Array<String>?)
