// Stand-in for a Play services internal value holder (obfuscated measurement.M1_2): two values and a flag, used by callers as a request or a builder.
package com.google.android.gms.internal.measurement;

public class M1_2 {
    public Object e;
    public Object i;
    public boolean d;

    public M1_2() {}

    public M1_2(Object e, Object i, boolean d) {
        this.e = e;
        this.i = i;
        this.d = d;
    }
}
