/*
 * Registers four LogEvent field specs, numbered 1 to 4 with the default strategy, through I0_2
 * once at class initialization, and exposes one shared INSTANCE.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;

import encoding.ObjectEncoder;
import support.HashCombiner;

public final class FourEncoderRegistrar implements ObjectEncoder {
    public static final FourEncoderRegistrar INSTANCE = new FourEncoderRegistrar();

    static {
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
    }

    /**
     * encode always throws the HashCombiner.unsupportedType error for obj; obj2 is unused.
     */
    @Override
    public final void encode(Object obj, Object obj2) {
        throw HashCombiner.unsupportedType(obj);
    }
}
