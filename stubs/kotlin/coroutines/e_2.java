// Stand-in for kotlin.coroutines.CoroutineContext (obfuscated kotlin.coroutines.e_2): c and r = plus, e = get.
package kotlin.coroutines;

import kotlin.jvm.functions.Function2;

public interface e_2 extends CoroutineContext {
    /**
     * Unlike Kotlin's plus, a result that is not already an e_2 comes back wrapped in a new Of
     * rather than as itself.
     */
    static e_2 c(CoroutineContext context, CoroutineContext other) {
        return of(context.plus(other));
    }

    static e_2 of(CoroutineContext context) {
        return context instanceof e_2 ? (e_2) context : new Of(context);
    }

    default e_2 r(CoroutineContext other) {
        return of(plus(other));
    }

    default CoroutineContext.Element e(CoroutineContext.Key<?> key) {
        return get((CoroutineContext.Key) key);
    }

    /** A context seen through e_2; every call goes to the wrapped context. */
    final class Of implements e_2 {
        private final CoroutineContext context;

        Of(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public <E extends Element> E get(Key<E> key) {
            return context.get(key);
        }

        @Override
        public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
            return context.fold(initial, operation);
        }

        @Override
        public CoroutineContext plus(CoroutineContext other) {
            return context.plus(other);
        }

        @Override
        public CoroutineContext minusKey(Key<?> key) {
            return context.minusKey(key);
        }
    }
}
