package app.ref

/** A flag a builder sets once something was written; [initial] 0 starts it unset. */
class CompletionFlag(initial: Int) {
    @JvmField
    var changed: Boolean = initial != 0
}
