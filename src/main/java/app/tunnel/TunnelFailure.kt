/*
 * An exception carrying only a message; the two-argument constructor also accepts a null message.
 */
package app.tunnel

public class TunnelFailure : Exception {
    public constructor(message: String) : super(message)

    public constructor(message: String?, flags: Int) : super(message)
}
