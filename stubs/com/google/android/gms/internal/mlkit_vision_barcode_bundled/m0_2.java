// Stand-in for ML Kit's bundled protobuf-lite ProtobufList (obfuscated m0_2).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.List;

public interface m0_2<E> extends List<E> {
}
