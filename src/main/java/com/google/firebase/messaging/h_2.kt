package com.google.firebase.messaging

import android.content.Context
import app.update.GrapheneUpdatePlugin
import app.update.UpdateStore
import java.util.concurrent.Callable

/**
 * The self-update's install state (idle, preparing, awaiting, confirmation, installing,
 * cancelled...), read on the main thread where the install screen writes it.
 */
class h_2(
    private val store: Lazy<*>,
    context: Context,
    plugin: GrapheneUpdatePlugin,
) : Callable<String> {
    override fun call(): String = (store.value as UpdateStore).getStatus()
}
