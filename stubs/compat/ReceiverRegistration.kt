// Stand-in for AndroidX core's ContextCompat.registerReceiver under the tree's name compat.ReceiverRegistration (same as Y1.d_2.i).
package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

object ReceiverRegistration {
    @JvmStatic
    fun register(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? =
        Y1.d_2.i(context, receiver, filter, flags)
}
