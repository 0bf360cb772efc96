// Stand-in for ML Kit's bundled protobuf-lite MessageLiteOrBuilder (obfuscated x0_2).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public interface x0_2 {
}
