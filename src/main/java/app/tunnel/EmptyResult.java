/*
 * Stateless PollOutcome, used through its single shared INSTANCE, that carries no value.
 */
package app.tunnel;

public final class EmptyResult implements PollOutcome {
    public static final EmptyResult INSTANCE = new EmptyResult();
}
