/*
 * Registers seven LogEvent field specs, numbered 1 to 7, each with the default strategy, through
 * I0_2 once when the class is first initialized, and exposes one shared INSTANCE.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;

import encoding.ObjectEncoder;
import support.HashCombiner;

public final class SevenEncoderRegistrar implements ObjectEncoder {
    public static final SevenEncoderRegistrar INSTANCE = new SevenEncoderRegistrar();

    static {
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(6, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(7, EncodingStrategy.DEFAULT)));
    }

    /**
     * encode always throws the error HashCombiner.unsupportedType builds for obj; obj2 is never
     * read.
     */
    @Override
    public final void encode(Object obj, Object obj2) {
        throw HashCombiner.unsupportedType(obj);
    }
}
