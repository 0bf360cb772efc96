/*
 * Registers a single field descriptor for LogEvent, tag 1 with the DEFAULT strategy, through
 * I0_2.o and I0_2.B when the class is initialized. encode throws on every call.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;

import common.HashCombiner;

public final class FieldRegistrar2 implements encoding.ObjectEncoder {
    public static final FieldRegistrar2 INSTANCE = new FieldRegistrar2();
    static {
        Class<LogEvent> eventClass1 = LogEvent.class;
        FieldSpec field1 = new FieldSpec(1, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass1, field1));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw HashCombiner.castFailure(value);
    }
}
