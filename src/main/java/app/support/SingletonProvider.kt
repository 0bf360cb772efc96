/*
 * Creates the instance future once, under the controller lock. It chains that future from the
 * controller's base future on the lightweight executor and registers a completion callback. Each
 * caller then gets its own further transform of the stored result.
 */
package app.support

import android.content.Context
import app.call2.DispatchAdapter
import app.concurrent.FutureResult
import app.controller.ControllerRegistry
import app.core2.BackgroundExecutors
import app.delegate.MapDelegate
import app.dispatch4.DispatchFunction
import app.futures.CandidateHolder
import app.futures.ClosingFutureHandle
import app.futures.FutureCallbacks
import app.futures.FutureHandle
import app.loader.Loader
import app.miniapp.CallbackFunction

/**
 * Hands out the shared instance future, starting its initialization on first use.
 */
object SingletonProvider {

    fun getOrInitInstanceFuture(context: Context): FutureHandle {
        val controller = ControllerRegistry.instance.controller
        // Holding controller.lock across both the null check and the store means concurrent first
        // calls start the chain only once.
        val current: FutureResult = synchronized(controller.lock) {
            controller.instanceFuture ?: run {
                val supplier = Loader(context, controller.settings)
                val chain = ClosingFutureHandle.from(controller.baseFuture)
                val pending = FutureCallbacks.transformAsync(chain,
                    DispatchAdapter(CallbackFunction(supplier, 4), 28),
                    BackgroundExecutors.lightweight())
                controller.instanceFuture = pending
                FutureCallbacks.addCallback(pending, MapDelegate(controller, supplier, context, 6),
                    BackgroundExecutors.lightweight())
                FutureCallbacks.nonCancellationPropagating(pending)
            }
        }
        // This runs outside the lock, so a fresh derived future is built on every call while the
        // shared one is reused.
        return FutureCallbacks.transformAsync(current,
            CandidateHolder(com.google.firebase.messaging.j_2(DispatchFunction(15), 17), 0),
            BackgroundExecutors.lightweight())
    }
}
