/*
 * PollOutcome that carries one arbitrary value, which may be null.
 */
package app.tunnel;

public final class ValueResult implements PollOutcome {
    public final Object value;

    public ValueResult(Object obj) {
        this.value = obj;
    }
}
