// Stand-in for the measurement SDK's bundle receiver (obfuscated measurement.L_2): G hands back a result bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface L_2 {
    void G(Bundle result);
}
