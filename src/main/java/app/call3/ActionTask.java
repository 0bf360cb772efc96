/*
 * Wraps a journal and a callback as a no-argument Kotlin function, so the store call runs only
 * when something invokes it.
 */
package app.call3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Hands the callback to the journal when invoked; kind tells the wrapped lambdas apart
public final class ActionTask implements Function0 {
    public final int kind;
    public final PushJournal owner;
    public final Function1 callback;

    public ActionTask(PushJournal owner, Function1 callback, int kind) { this.kind = kind; this.owner = owner; this.callback = callback; }

    @Override
    public final Object invoke() {
        // Every kind value ends the same way: owner.store(callback) runs and Unit is returned.
        switch (this.kind) {
            case 0: owner.store(this.callback);
                return Unit.INSTANCE;
            default:
                owner.store(this.callback);
                return Unit.INSTANCE;
        }
    }
}
