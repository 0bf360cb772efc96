package app.call2

import android.content.Context
import androidx.core.telecom.CallsManager

/** The telecom registry calls are added to. */
fun CallNativeHelper.Companion.registryFor(engine: CallSessionMap, context: Context): CallsManager =
    CallsManager(context)
