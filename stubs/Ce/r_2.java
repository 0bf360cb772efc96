// Stand-in for kotlin.Result in its boxed form (obfuscated Ce.r_2): d is a value or a Ce.q_2 failure.
package Ce;

import java.io.Serializable;

public final class r_2<T> implements Serializable {
    public final Object d;

    public r_2(Object value) {
        d = value;
    }

    /** Result.exceptionOrNull on an unboxed value. */
    public static Throwable a(Object value) {
        return value instanceof q_2 ? ((q_2) value).exception : null;
    }
}
