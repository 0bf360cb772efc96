// Stand-in for the measurement SDK's initialization parameters (obfuscated measurement.U_2): d the dynamite
// version, v the extra bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class U_2 {
    public long d;
    public Bundle v;
}
