/*
 * Singleton ObjectEncoder whose class initializer builds LogEvent field specs 1 to 3 with
 * EncodingStrategy.DEFAULT and passes each through I0_2.o and then I0_2.B. encode always throws
 * the Throwable returned by HashCombiner.errorFor.
 */
package app.core2;

import ub.ObjectEncoder;
import n1.HashCombiner;

public final class SchemaRegistryThree implements ObjectEncoder
{
    public static final SchemaRegistryThree INSTANCE;
    
    static {
        // Assigned once, before the three field calls.
        INSTANCE = new SchemaRegistryThree();
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }
    
    @Override
    public final void encode(final Object value, final Object context) {
        throw HashCombiner.errorFor(value);
    }
}
