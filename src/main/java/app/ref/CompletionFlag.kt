package app.ref

/**
 * A once-set flag (kotlin's Ref.BooleanRef as the tree names it); [initial] 0 starts it unset. Callers
 * read it as [done], [changed], [completed] or [value]: one value under four names.
 */
class CompletionFlag(initial: Int) {
    @JvmField
    var done: Boolean = initial != 0

    var changed: Boolean
        get() = done
        set(value) {
            done = value
        }

    var completed: Boolean
        get() = done
        set(value) {
            done = value
        }

    var value: Boolean
        get() = done
        set(value) {
            done = value
        }
}
