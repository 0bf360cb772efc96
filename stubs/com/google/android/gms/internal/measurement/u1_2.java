// Stand-in for the analytics upload eligibility (obfuscated measurement.u1_2); only the eligible state is named by callers.
package com.google.android.gms.internal.measurement;

public enum u1_2 {
    CLIENT_UPLOAD_ELIGIBLE
}
