/*
 * Singleton ObjectEncoder whose static block creates four LogEvent field specs, numbered 1 to 4
 * with EncodingStrategy.DEFAULT. Each spec goes through I0_2.o and then I0_2.B, with the results
 * discarded. encode never returns normally; it throws what HashCombiner.errorFor returns.
 */
package app.core2;

import ub.ObjectEncoder;
import n1.HashCombiner;

public final class SchemaRegistryFourB implements ObjectEncoder
{
    public static final SchemaRegistryFourB INSTANCE;
    
    static {
        // Runs once, on first class initialization, before the four field calls.
        INSTANCE = new SchemaRegistryFourB();
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
    }
    
    @Override
    public final void encode(final Object value, final Object context) {
        throw HashCombiner.errorFor(value);
    }
}
