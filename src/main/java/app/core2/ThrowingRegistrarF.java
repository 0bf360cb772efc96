/*
 * Shared ObjectEncoder whose encode always throws the Throwable HashCombiner.errorFor builds from
 * the value. Initializing the class first passes LoopSession with FieldSpec numbers 1 and 2, both
 * DEFAULT, through I0_2.o and then I0_2.B.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;
import encoding.ObjectEncoder;
import util.HashCombiner;

public final class ThrowingRegistrarF implements ObjectEncoder {
    public static final ThrowingRegistrarF INSTANCE = new ThrowingRegistrarF();

    @Override
    public final void encode(Object value, Object context) {
        throw HashCombiner.errorFor(value);
    }

    static {
        I0_2.B(I0_2.o(LoopSession.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LoopSession.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
    }
}
