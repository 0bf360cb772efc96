package app.core2

/** The pending-latch record's parser: parseConfig sits in PhotoPickerUtils. */
typealias PendingParser = PhotoPickerUtils
