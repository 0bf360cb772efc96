// Stand-in for an R8-outlined NotificationChannel constructor (named org.apache.tika.pipes.pipesiterator.fs.a_2 in the tree): the VPN tunnel's channel.
package org.apache.tika.pipes.pipesiterator.fs;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class a_2 {
    private a_2() {
    }

    /** The channel VpnNotifications posts on ("arx_vpn_tunnel"), at low importance. */
    public static NotificationChannel a() {
        return new NotificationChannel("arx_vpn_tunnel", "ARX VPN", NotificationManager.IMPORTANCE_LOW);
    }
}
