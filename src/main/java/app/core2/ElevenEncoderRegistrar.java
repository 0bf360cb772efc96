/*
 * Registers eleven LogEvent field specs, numbered 1 to 11, each with the default encoding
 * strategy, through I0_2 when the class is first initialized. It exposes one shared INSTANCE whose
 * encode never encodes.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;

import encoding.ObjectEncoder;
import support.HashCombiner;

public final class ElevenEncoderRegistrar implements ObjectEncoder {
    public static final ElevenEncoderRegistrar INSTANCE = new ElevenEncoderRegistrar();

    static {
        // The static block runs once per class initialization. The value returned by each I0_2.B
        // call is discarded, so only the calls themselves have effect.
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(6, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(7, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(8, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(9, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(10, EncodingStrategy.DEFAULT)));
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(11, EncodingStrategy.DEFAULT)));
    }

    /**
     * Always throws whatever HashCombiner.unsupportedType builds for obj; obj2 is ignored.
     */
    @Override
    public final void encode(Object obj, Object obj2) {
        throw HashCombiner.unsupportedType(obj);
    }
}
