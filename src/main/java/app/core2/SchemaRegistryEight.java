/*
 * Singleton ObjectEncoder whose class initializer builds seven LogEvent field specs, numbered 1
 * through 7 with EncodingStrategy.DEFAULT. Each spec is passed through I0_2.o and then I0_2.B, and
 * their results are not kept. encode writes nothing; it always throws the Throwable returned by
 * HashCombiner.errorFor.
 */
package app.core2;

import ub.ObjectEncoder;
import n1.HashCombiner;

public final class SchemaRegistryEight implements ObjectEncoder
{
    public static final SchemaRegistryEight INSTANCE;
    
    static {
        // INSTANCE is assigned before the field calls. The whole block runs once, on the first
        // initialization of the class.
        INSTANCE = new SchemaRegistryEight();
        // The numbers run 1 to 7, one call per field; another field would follow as number 8.
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(6, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(7, EncodingStrategy.DEFAULT)));
    }
    
    @Override
    public final void encode(final Object value, final Object context) {
        // Any value ends in an exception here, because a null return from errorFor would make the
        // throw itself raise NullPointerException.
        throw HashCombiner.errorFor(value);
    }
}
