/*
 * Singleton ObjectEncoder whose static block passes LogEvent field specs 1 and 2, both with
 * EncodingStrategy.DEFAULT, through I0_2.o and then I0_2.B. encode never returns; it throws what
 * HashCombiner.errorFor returns.
 */
package app.core2;

import ub.ObjectEncoder;
import n1.HashCombiner;

public final class SchemaRegistryTwoB implements ObjectEncoder
{
    public static final SchemaRegistryTwoB INSTANCE;
    
    static {
        INSTANCE = new SchemaRegistryTwoB();
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
    }
    
    @Override
    public final void encode(final Object value, final Object context) {
        throw HashCombiner.errorFor(value);
    }
}
