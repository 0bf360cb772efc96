/*
 * Pairs a cancelled flag with an optional cause. The shared UNCANCELLED and CANCELLED instances,
 * both with a null cause, exist only when BaseFuture.generateCancellationCauses is false at class
 * initialization; otherwise both stay null.
 */
package app.core2;

public final class CancellationResult {
    public static CancellationResult UNCANCELLED;
    public static CancellationResult CANCELLED;
    public final boolean cancelled;
    public final Throwable cause;

    static {
        if (BaseFuture.generateCancellationCauses) {
            UNCANCELLED = null;
            CANCELLED = null;
        } else {
            UNCANCELLED = new CancellationResult(null, false);
            CANCELLED = new CancellationResult(null, true);
        }
    }

    public CancellationResult(Throwable cause, boolean cancelled) {
        this.cancelled = cancelled;
        this.cause = cause;
    }
}
