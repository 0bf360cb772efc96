// Stand-in for an obfuscated library state (org.slf4j.helpers.k_2) whose flag d callers read (paging: more pages; VPN: option set).
package org.slf4j.helpers;

import android.os.ParcelFileDescriptor;

public class k_2 {
    public boolean d;

    /** The VPN interface the Xray core runs on, when this is the Xray tunnel handle. */
    public ParcelFileDescriptor a;

    public k_2() {
    }

    /** A running Xray tunnel on [tun]: d is set while the core runs. */
    public k_2(ParcelFileDescriptor tun) {
        this.a = tun;
        this.d = true;
    }
}
