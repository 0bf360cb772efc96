package org.slf4j.helpers

import android.os.ParcelFileDescriptor

/**
 * The live Xray tunnel (the tunnel handle role): the VPN interface [a] the core runs on and
 * [d], set while the core runs and the driver may probe through it.
 */
class k_2(@JvmField val a: ParcelFileDescriptor?) {
    @JvmField @Volatile var d: Boolean = true
}
