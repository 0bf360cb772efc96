// Stand-in for the roles the merged codec factory (app.media.MediaCodecFactory) plays under one name: Media3's MediaCodecAdapter.Factory,
// Glide's DirectResourceLoader.ResourceOpener for drawables and its ModelLoaderFactory; the library names hand on to the factory's own.
package app.media

import android.content.res.Resources
import app.camera.CameraRegistry
import codec.CodecAdapter
import codec.CodecAdapterFactory
import common.CaptureSessionGroup
import flutter.imagepicker.DataFetcher
import flutter.imagepicker.DataRequest
import flutter.imagepicker.DataSource
import flutter.imagepicker.ModelFetcher
import flutter.imagepicker.ResourceLoader
import flutter.imagepicker.ResourceOpener

/** Media3's MediaCodecAdapter under the factory's name. */
typealias BridgeException = CodecAdapter

interface CardModel : CodecAdapterFactory, ResourceOpener, DataSource, ModelFetcher {
    fun createMediaCodecAdapter(cameraRegistry: CameraRegistry): BridgeException

    fun loadResource(resId: Int, theme: Resources.Theme?, resources: Resources): Any

    fun releaseResource(resource: Any)

    fun getResourceClass(): Class<*>

    fun createLoader(request: DataRequest): ResourceLoader

    override fun configureCodec(config: CaptureSessionGroup): CodecAdapter = createMediaCodecAdapter(config)

    override fun getDataClass(): Class<*> = getResourceClass()

    override fun open(resourceId: Int, theme: Resources.Theme?, resources: Resources): Any = loadResource(resourceId, theme, resources)

    override fun close(data: Any?) {
        if (data != null) releaseResource(data)
    }

    override fun build(context: DataRequest): DataFetcher = createLoader(context)

    override fun createDataFetcher(request: DataRequest): DataFetcher = createLoader(request)
}
