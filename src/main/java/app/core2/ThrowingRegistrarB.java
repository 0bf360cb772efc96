/*
 * Shared ObjectEncoder whose encode always throws the Throwable that HashCombiner.errorFor builds
 * from the value. Initializing the class first passes LoopSession with FieldSpec numbers 1 to 3,
 * all DEFAULT, through I0_2.o and then I0_2.B.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;
import encoding.ObjectEncoder;
import util.HashCombiner;

public final class ThrowingRegistrarB implements ObjectEncoder {
    public static final ThrowingRegistrarB INSTANCE = new ThrowingRegistrarB();

    @Override
    public final void encode(Object value, Object context) {
        throw HashCombiner.errorFor(value);
    }

    static {
        I0_2.B(I0_2.o(LoopSession.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LoopSession.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LoopSession.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }
}
