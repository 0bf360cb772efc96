/*
 * Singleton ValueEncoder that builds one FieldSpec during class initialisation and whose encode
 * never returns normally.
 */
package app.core2;

import encoding.ValueEncoder;
import support.HashCombiner;

public final class OneEventSchema implements ValueEncoder {

  public static final OneEventSchema INSTANCE = new OneEventSchema();

  // Evaluated for tag 1 with the default encoding; the result is discarded.
  static {
    com.google.android.gms.internal.play_billing.I0_2.B(com.google.android.gms.internal.play_billing.I0_2.o(FieldAnnotation.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
  }

  /**
   * Throws the result of HashCombiner.castFailure for the record; nothing reaches the encoder.
   */
  @Override
  public final void encode(Object _logRecord, Object _encoder) {
    throw HashCombiner.castFailure(_logRecord);
  }
}
