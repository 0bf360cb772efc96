/*
 * Builds an image loader: the constructor fills an X_2 builder with entries for each input type
 * and hands its lists to an a_2 registry, and the companion runs one request through that setup.
 * Order matters in the constructor. requestService and the n_2 instance are created first, because
 * the final interceptor list appends an o6.i_2 built from both after the registry's own entries.
 * execute builds the request with the loader's defaults and ties a delegate to the request's
 * lifecycle for the length of the run. Any failure other than cancellation becomes an error
 * result, which passes through onError.
 */
package app.image

import A4.X_2
import Ce.u_2
import af.E_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import app.core2.c8_2
import app.core2.f8
import ff.o
import app.image.a_2
import app.image.b_2
import app.image.f_2
import app.image.j_2
import app.image.k_2
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import okhttp3.HttpUrl
import r5.r_2
import y6.n_2

class RealImageLoader(
    val context: Context,
    val defaults: t6.c_2,
    val memoryCacheLazy: u_2<*>,
    networkCacheLazy: u_2<*>,
    networkClientLazy: u_2<*>,
    componentRegistry: a_2,
    val options: y6.l_2,
) : f_2 {

    val requestService: r_2
    val components: a_2
    val interceptors: List<Any?>

    init {
        val supervisor = E_2.d()
        E_2.b(kotlin.coroutines.e_2.c(supervisor, o.a.H).r(k_2(this)))

        val formattingInterceptor = n_2(this)
        requestService = r_2(this, formattingInterceptor)
        val builder = X_2(componentRegistry)

        // Six q6.a_2 entries are registered against input classes, each with a distinct integer
        // argument; two of them target Uri.
        builder.f(q6.a_2(2), HttpUrl::class.java)
        builder.f(q6.a_2(5), String::class.java)
        builder.f(q6.a_2(1), Uri::class.java)
        builder.f(q6.a_2(4), Uri::class.java)
        builder.f(q6.a_2(3), Int::class.javaObjectType)
        builder.f(q6.a_2(0), ByteArray::class.java)

        // Keyers are appended to the builder's list directly, paired with their input type.
        val keyers = builder.v as ArrayList<Any?>
        keyers.add(Pair(p6.c_2(), Uri::class.java))
        keyers.add(Pair(p6.a_2(options.a), File::class.java))

        // Only this n6 entry is built from the lazy network client and cache; the rest are n6.a_2
        // instances, each paired with an integer and an input class.
        builder.e(n6.i_2(networkClientLazy, networkCacheLazy, options.c), Uri::class.java)
        builder.e(n6.a_2(5), File::class.java)
        builder.e(n6.a_2(0), Uri::class.java)
        builder.e(n6.a_2(3), Uri::class.java)
        builder.e(n6.a_2(6), Uri::class.java)
        builder.e(n6.a_2(4), Drawable::class.java)
        builder.e(n6.a_2(1), Bitmap::class.java)
        builder.e(n6.a_2(2), ByteBuffer::class.java)

        val decoders = builder.H as ArrayList<Any?>
        decoders.add(k6.c_2(options.d, options.e))

        // registryInterceptors is kept in a local because it is reused below as the head of the
        // loader-wide interceptors list.
        val registryInterceptors = c8_2.b(builder.e)
        components = a_2(
            registryInterceptors,
            c8_2.b(builder.i),
            c8_2.b(keyers),
            c8_2.b(builder.w),
            c8_2.b(decoders)
        )

        // The o6.i_2 entry is appended after every registry entry, so it is always the last
        // element of the list.
        interceptors = registryInterceptors + o6.i_2(this@RealImageLoader, formattingInterceptor, requestService)

        AtomicBoolean(false)
    }

    companion object {
        @JvmStatic
        suspend fun execute(loader: RealImageLoader, initialRequest: t6.i_2, type: Int): t6.j_2 {
            // The calling coroutine's job is paired with the request's lifecycle in the delegate.
            val job = E_2.p(coroutineContext)
            val lifecycle = initialRequest.u
            val delegate = t6.a_2(lifecycle, job)
            val builder = t6.i_2.a(initialRequest)
            builder.b = loader.defaults
            builder.p = null
            val request = builder.a()
            val eventListener = b_2.a
            try {
                // This is an identity check against the t6.k_2.a sentinel; the thrown t6.l_2
                // reaches the catch below like any other failure.
                if (request.b === t6.k_2.a) {
                    throw t6.l_2("The request's data is null.")
                }
                lifecycle.a(delegate)
                if (type == 0) {
                    f8.a(request.u)
                }
                loader.memoryCacheLazy.value as r6.c_2?
                request.c?.n(null)
                val size = request.v.K()
                // The load runs in request.q's context through j_2, with the size read once
                // beforehand; a t6.e_2 result is routed to onError, and any result is then
                // returned unchanged.
                val result = E_2.E(request.q, j_2(request, loader, size, eventListener, null, null)) as t6.j_2
                when (result) {
                    is t6.o -> {
                        val target = request.c
                        val successRequest = result.b
                        if (target is j6.o) {
                            successRequest.g
                        }
                    }
                    is t6.e_2 -> onError(result, request.c, eventListener)
                }
                return result
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine stops instead of reporting a failed
                // load; any other throwable becomes an error result through r_2.t.
                if (e is CancellationException) {
                    throw e
                }
                val errorResult = r_2.t(request, e)
                onError(errorResult, request.c, eventListener)
                return errorResult
            } finally {
                // The delegate is always detached from its lifecycle once the request ends.
                delegate.d.c(delegate)
            }
        }

        @JvmStatic
        fun onError(result: t6.e_2, target: v6.a_2?, eventListener: b_2) {
            val request = result.b
            if (target is j6.o) {
                request.g
            }
        }
    }
}
