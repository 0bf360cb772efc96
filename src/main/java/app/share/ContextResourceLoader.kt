/*
 * Supplies an Android Context to callers and uses it to open raw resources as AssetFileDescriptor
 * objects, to wire a RuntimeComponent graph, and to write a share request as JSON into the cache
 * directory. A constructor sets the context once; get, createComponent, writeSharePayload and
 * createDataFetcher only read it. With the no-argument constructor it stays null, so
 * createComponent throws and writeSharePayload returns false.
 */
package app.share

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import app.backend.BackendResult
import app.bridge.BridgeFactory
import app.vpn.bridge.DelegateAdapter
import app.bytes.ByteOps
import app.call.Preconditions
import app.config.ConfigHolder
import app.container.FirebaseContainer
import app.context.ContextHolder
import app.delegate.MapDelegate
import app.inject.CachedProvider
import app.io.FileReader
import app.loading.StreamLoader
import app.runtime.RootFactory
import app.runtime.RuntimeComponent
import app.share2.SharedFileMetadata
import app.tunnel.TunnelHost
import com.google.crypto.tink.internal.u_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import flutter.imagepicker.DataFetcher
import flutter.imagepicker.DataRequest
import flutter.imagepicker.ModelFetcher
import flutter.imagepicker.ResourceFetcher
import flutter.imagepicker.ResourceOpener
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONObject

class ContextResourceLoader : ModelFetcher, ResourceOpener, StreamLoader {

    /**
     * Null when built by the no-argument constructor or passed null; createComponent and
     * writeSharePayload fail on null, while get and createDataFetcher pass it on unchanged.
     */
    @JvmField
    var context: Context? = null

    /**
     * The flag byte is never read; it only gives this constructor a signature distinct from the
     * Int one below.
     */
    constructor(context: Context?, flag: Byte) {
        this.context = context
    }

    constructor(context: Context, mode: Int) {
        // Mode 4 keeps the application context instead of the given one, so the held reference
        // outlives no Activity; any other mode stores the context as given.
        when (mode) {
            4 -> {
                Preconditions.checkNotNull(context)
                val applicationContext = context.applicationContext
                Preconditions.checkNotNull(applicationContext)
                this.context = applicationContext
            }
            else -> this.context = context
        }
    }

    constructor()

    override fun getDataClass(): Class<*> {
        return AssetFileDescriptor::class.java
    }

    /**
     * theme is unused; openRawResourceFd throws Resources.NotFoundException for an unknown id and
     * works only for resources stored uncompressed.
     */
    override fun open(resourceId: Int, theme: Resources.Theme?, resources: Resources): Any {
        return resources.openRawResourceFd(resourceId)
    }

    /**
     * Expects the descriptor returned by open; any other type throws ClassCastException.
     */
    @Throws(IOException::class)
    override fun close(data: Any?) {
        (data as AssetFileDescriptor).close()
    }

    override fun get(): Any? {
        return context
    }

    fun createComponent(): RuntimeComponent {
        val absoluteUrl = context
            ?: throw IllegalStateException(
                Context::class.java.canonicalName + " must be set"
            )

        // run configures the new component in place and returns it through the final this.
        // Properties are read back after assignment, so contextHolder must be set first, and
        // primaryProvider and sharedProvider must be set before rootProvider.
        return RuntimeComponent().run {
            instanceProvider = CachedProvider.of(RootFactory.INSTANCE)
            contextHolder = FirebaseContainer(absoluteUrl, 2)
            primaryProvider = CachedProvider.of(
                ContextHolder(
                    28,
                    contextHolder,
                    TunnelHost(contextHolder, 12),
                )
            )
            secondaryFactory = BridgeFactory(contextHolder, 5)
            sharedProvider = CachedProvider.of(
                BackendResult(
                    0,
                    secondaryFactory,
                    CachedProvider.of(DelegateAdapter(contextHolder))
                )
            )
            // One delegate instance is shared by all three consumers below.
            val delegate = MapDelegate(contextHolder, sharedProvider, ByteOps(29), 19)
            rootProvider = CachedProvider.of(
                MapDelegate(
                    StartServiceCallback(
                        instanceProvider,
                        primaryProvider,
                        delegate,
                        sharedProvider,
                        sharedProvider,
                        21
                    ),
                    ConfigHolder(
                        contextHolder,
                        primaryProvider,
                        sharedProvider,
                        delegate,
                        instanceProvider,
                        sharedProvider,
                        sharedProvider
                    ),
                    u_2(
                        instanceProvider,
                        sharedProvider,
                        delegate,
                        sharedProvider,
                        13,
                        false
                    ),
                    9
                )
            )
            this
        }
    }

    /**
     * Returns true once the JSON text has been handed to FileReader.writeText. Any exception,
     * including the NullPointerException from a null context, is logged and reported as false.
     */
    fun writeSharePayload(
        files: List<SharedFileMetadata>,
        contacts: Set<String>,
        message: String?,
    ): Boolean {
        try {
            val jsonArray = JSONArray()
            files.forEach { info ->
                val jsonObject = JSONObject()
                jsonObject.put("path", info.path)
                jsonObject.put("mimeType", info.mimeType)
                jsonObject.put("type", info.type)
                // JSONObject.NULL keeps the key present with a JSON null, whereas putting a plain
                // null would remove the key.
                jsonObject.put("originalName", info.originalName ?: JSONObject.NULL)
                jsonArray.put(jsonObject)
            }
            val contactsArray = JSONArray()
            // contacts is a Set, so the names are already unique, and they are written in the
            // set's iteration order.
            contacts.forEach { contactsArray.put(it) }

            val rootObject = JSONObject()
            rootObject.put("files", jsonArray)
            rootObject.put("contacts", contactsArray)
            rootObject.put("message", message ?: JSONObject.NULL)

            // The file holds text such as
            // {"files":[{"path":"a.jpg","mimeType":"image/jpeg","type":…,"originalName":null}],"contacts":["x"],"message":null}.
            val directory = File(context!!.cacheDir, "share_payload.json")
            val jSONObject = rootObject.toString()
            FileReader.writeText(directory, jSONObject)
            return true
        } catch (e: Exception) {
            LogInstrumentation.e(
                "SharePayloadWriter",
                "Failed to write share payload",
                e
            )
            return false
        }
    }

    /**
     * request is unused; every fetcher gets this loader's context and this instance.
     */
    override fun createDataFetcher(request: DataRequest): DataFetcher {
        return ResourceFetcher(context, this)
    }
}
