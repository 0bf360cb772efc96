/*
 * Registers twelve field descriptors for LogEvent when the class is initialized, and provides a
 * singleton encoder whose encode method never completes normally. The static initializer runs
 * once, on first use of the class such as reading INSTANCE. For each tag from 1 to 12 it builds a
 * FieldSpec with the DEFAULT strategy, pairs it with LogEvent.class through I0_2.o, and passes the
 * result to I0_2.B. Whatever B returns is discarded.
 */
package app.core2;

import com.google.android.gms.internal.play_billing.I0_2;

import common.HashCombiner;

public final class ApiMethodRegistrar implements encoding.ObjectEncoder {
    public static final ApiMethodRegistrar INSTANCE = new ApiMethodRegistrar();
    static {
        Class<LogEvent> eventClass1 = LogEvent.class;
        // Tags run from 1 to 12 in order, each with EncodingStrategy.DEFAULT. A new field means
        // another triple of lines with the next tag.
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
        Class<LogEvent> eventClass5 = LogEvent.class;
        FieldSpec field5 = new FieldSpec(5, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass5, field5));
        Class<LogEvent> eventClass6 = LogEvent.class;
        FieldSpec field6 = new FieldSpec(6, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass6, field6));
        Class<LogEvent> eventClass7 = LogEvent.class;
        FieldSpec field7 = new FieldSpec(7, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass7, field7));
        Class<LogEvent> eventClass8 = LogEvent.class;
        FieldSpec field8 = new FieldSpec(8, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass8, field8));
        Class<LogEvent> eventClass9 = LogEvent.class;
        FieldSpec field9 = new FieldSpec(9, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass9, field9));
        Class<LogEvent> eventClass10 = LogEvent.class;
        FieldSpec field10 = new FieldSpec(10, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass10, field10));
        Class<LogEvent> eventClass11 = LogEvent.class;
        FieldSpec field11 = new FieldSpec(11, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass11, field11));
        Class<LogEvent> eventClass12 = LogEvent.class;
        FieldSpec field12 = new FieldSpec(12, EncodingStrategy.DEFAULT);
        I0_2.B(I0_2.o(eventClass12, field12));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Every call throws the throwable that HashCombiner.castFailure builds from the value, so
        // this encoder completes for no input.
        throw HashCombiner.castFailure(value);
    }
}
