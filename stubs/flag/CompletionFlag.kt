// Stand-in for the once-only flag the install-referrer delivery shares (named flag.CompletionFlag in the tree).
package flag

class CompletionFlag(initial: Int) {
    @JvmField var completed: Boolean = initial != 0
}
