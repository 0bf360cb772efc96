/*
 * Registers LogEvent field tags 1 and 2, both with the DEFAULT strategy, through I0_2.o and I0_2.B
 * during static initialization. It exposes a singleton encoder whose encode always throws the
 * failure that HashCombiner.castFailure builds.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;

import common.HashCombiner;

public final class FieldRegistrar4 implements encoding.ObjectEncoder {
    public static final FieldRegistrar4 INSTANCE = new FieldRegistrar4();
    static {
        Class<LogEvent> eventClass1 = LogEvent.class;
        FieldSpec field1 = new FieldSpec(1, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass1, field1));
        Class<LogEvent> eventClass2 = LogEvent.class;
        FieldSpec field2 = new FieldSpec(2, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass2, field2));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw HashCombiner.castFailure(value);
    }
}
