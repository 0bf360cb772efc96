// Stand-in for ML Kit's bundled protobuf-lite GeneratedMessageLite.Builder (obfuscated Aa.k_2): builds from a default instance.
package Aa;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;

public class k_2 {
    public final g0_2 defaultInstance;

    public k_2(g0_2 defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
