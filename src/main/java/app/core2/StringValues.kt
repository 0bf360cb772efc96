package app.core2

/** Whether an update carries this field: null leaves the column as stored, any string (even empty) is written. */
fun String?.isPresent(): Boolean = this != null
