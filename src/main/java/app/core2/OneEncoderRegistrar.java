/*
 * Registers one LogEvent field spec, numbered 1 with the default strategy, through I0_2 at class
 * initialization; encode always throws.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;

import encoding.ObjectEncoder;
import support.HashCombiner;

public final class OneEncoderRegistrar implements ObjectEncoder {
    public static final OneEncoderRegistrar INSTANCE = new OneEncoderRegistrar();

    static {
        I0_2.B(I0_2.o(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw HashCombiner.unsupportedType(obj);
    }
}
