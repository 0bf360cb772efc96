package app.ref

/** A mutable index: the batch position the next operation will take. */
class DerCursor(@JvmField var position: Int)
