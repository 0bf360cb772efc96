/*
 * Registers four field descriptors for LogEvent, tags 1 through 4 with the DEFAULT strategy, in
 * its static initializer the first time the class is initialized. Each descriptor passes through
 * I0_2.o and then I0_2.B. The encode method throws for every input, so this class has an effect
 * only through that registration at class load and its INSTANCE singleton.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;

import common.HashCombiner;

public final class FieldRegistrar1 implements encoding.ObjectEncoder {
    public static final FieldRegistrar1 INSTANCE = new FieldRegistrar1();
    static {
        Class<LogEvent> eventClass1 = LogEvent.class;
        FieldSpec field1 = new FieldSpec(1, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass1, field1));
        Class<LogEvent> eventClass2 = LogEvent.class;
        FieldSpec field2 = new FieldSpec(2, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass2, field2));
        Class<LogEvent> eventClass3 = LogEvent.class;
        FieldSpec field3 = new FieldSpec(3, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass3, field3));
        Class<LogEvent> eventClass4 = LogEvent.class;
        FieldSpec field4 = new FieldSpec(4, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass4, field4));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Never returns: it throws the throwable that HashCombiner.castFailure builds from the
        // value.
        throw HashCombiner.castFailure(value);
    }
}
