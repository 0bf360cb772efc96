// Stand-in for kotlin.ExceptionsKt.addSuppressed (named outcome.ThrowableSupport in the tree).
package outcome

object ThrowableSupport {
    @JvmStatic fun addSuppressed(error: Throwable, suppressed: Throwable) {
        if (error !== suppressed) error.addSuppressed(suppressed)
    }
}
