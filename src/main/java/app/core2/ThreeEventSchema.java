/*
 * Singleton ValueEncoder: class initialisation creates INSTANCE and then builds three FieldSpec
 * values, and encode produces no output.
 */
package app.core2;

import encoding.ValueEncoder;
import support.HashCombiner;

public final class ThreeEventSchema implements ValueEncoder {

  public static final ThreeEventSchema INSTANCE = new ThreeEventSchema();

  // Evaluated for tags 1 to 3 with the default encoding; the results are discarded.
  static {
    com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(FieldAnnotation.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
    com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(FieldAnnotation.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
    com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(FieldAnnotation.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
  }

  /**
   * Always throws whatever HashCombiner.castFailure builds from the record; the encoder argument
   * is never written to.
   */
  @Override
  public final void encode(Object _logRecord, Object _encoder) {
    throw HashCombiner.castFailure(_logRecord);
  }
}
