/*
 * Bundles several Android helpers around one Context: raw resources opened as input streams,
 * package and instant-app lookups, downscaling a picked image into the cache directory, starting
 * the app's shared Flutter engine, and choosing a credential provider. The image path runs
 * getScaledImage, which computes the target size and decodes, then saveScaledBitmap, which writes
 * the file, then an Exif copy onto the result. The mode chosen at construction only affects which
 * object m builds. Credential lookup starts in the companion's selectCredentialProvider, which
 * falls back to findAvailableProvider in every branch except when the framework provider is used.
 */
package app.call2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.Looper
import android.os.Process
import android.util.Log
import androidx.credentials.CredentialProvider
import app.core.CandidateFilter
import app.media3.EngineHolder
import app.support.ChannelRegistrar
import com.landevan.pro.galvetra.StandardCallApplication
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * The mode is read only by m; values 1 and 2 pick special branches there, and anything else falls
 * to the default.
 */
class CallMediaHelper(
    @JvmField val context: Context,
    @JvmField val mode: Int,
) : K7.t_2, K7.f_2 {

    /**
     * This constructor stores mode 5 and ignores the exif copier, so m takes its default branch.
     */
    constructor(activity: androidx.fragment.app.E_2, exifCopier: l8.g_2) : this(activity, 5)

    /**
     * Mode 6 also lands in m's default branch.
     */
    constructor(context: Context) : this(context, 6)

    /** True while the app's Flutter engine is cached, that is, started. */
    fun isStarted(): Boolean =
        io.flutter.embedding.engine.FlutterEngineCache.getInstance().contains(app.media3.EngineHolder.ENGINE_ID)

    /**
     * Pairs with b and c: b opens the stream, and c closes the object passed back, so c needs an
     * InputStream or it throws ClassCastException.
     */
    override fun a(): Class<*> {
        return InputStream::class.java
    }

    /**
     * The theme is ignored, and a missing resource id fails inside openRawResource.
     */
    override fun b(resourceId: Int, theme: Resources.Theme?, resources: Resources): Any {
        return resources.openRawResource(resourceId)
    }

    @Throws(IOException::class)
    override fun c(data: Any) {
        (data as InputStream).close()
    }

    /**
     * Arguments are flags first and then package name, which is the reverse of PackageManager's
     * order; an unknown package throws NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(flags: Int, packageName: String): ApplicationInfo {
        return context.getPackageManager().getApplicationInfo(packageName, flags)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(flags: Int, packageName: String): PackageInfo {
        return context.getPackageManager().getPackageInfo(packageName, flags)
    }

    /**
     * A call from this app's own process is answered by N9.a_2.b instead of a package lookup.
     */
    fun isCallerInstantApp(): Boolean {
        if (Binder.getCallingUid() == Process.myUid()) {
            return N9.a_2.b(context)
        }
        // When L9.b_2.c() is false, every other caller counts as not an instant app; an unknown
        // uid name also gives false.
        if (!L9.b_2.c()) return false
        val callingPackage = context.packageManager.getNameForUid(Binder.getCallingUid())
        return callingPackage != null &&
                context.packageManager.isInstantApp(callingPackage)
    }

    /**
     * The original path comes back unchanged when bounds cannot be read, nothing is requested, or
     * decoding fails; otherwise the result is the path of a new file in the cache directory.
     */
    fun getScaledImage(
        imagePath: String, maxWidth: Double?, maxHeight: Double?, imageQuality: Int
    ): String {
        val options = BitmapFactory.Options()
        // A bounds-only pass fills outWidth and outHeight without allocating pixels; b() is read
        // as width and a() as height.
        options.inJustDecodeBounds = true
        BitmapFactoryInstrumentation.decodeFile(imagePath, options)

        val decodedSize = o2.e_2(options.outWidth.toFloat(), options.outHeight.toFloat())
        if (decodedSize.b() == -1f || decodedSize.a() == -1f) return imagePath

        // With no max sizes and quality 100 the file is used as it is; any bound or a quality
        // below 100 forces a rewrite.
        val updateSize = maxWidth != null || maxHeight != null || imageQuality < 100
        if (!updateSize) return imagePath // no scaling or compressing needed

        val scaledFile: File
        try {
            // The file name is the last non-empty segment, so "/sdcard/DCIM/a.jpg" gives "a.jpg"
            // and the output becomes "scaled_a.jpg".
            val paths = imagePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val imageName = paths[paths.size - 1]

            // Fit the image into the requested bounds, keeping its aspect ratio
            val originalWidth = decodedSize.b().toDouble()
            val originalHeight = decodedSize.a().toDouble()
            val aspectRatio = originalWidth / originalHeight
            var width =
                if (maxWidth != null) Math.min(originalWidth, Math.round(maxWidth).toDouble()) else originalWidth
            var height =
                if (maxHeight != null) Math.min(originalHeight, Math.round(maxHeight).toDouble()) else originalHeight
            val shouldDownscaleWidth = maxWidth != null && maxWidth < originalWidth
            val shouldDownscaleHeight = maxHeight != null && maxHeight < originalHeight
            // Caps are first applied to each side separately, then one side is recomputed to keep
            // the ratio; bounds larger than the image never upscale.
            if (shouldDownscaleWidth || shouldDownscaleHeight) {
                val widthForHeight = height * aspectRatio
                val heightForWidth = width / aspectRatio
                // Example: 4000x3000 with max 1000x500 gives heightForWidth 750 > 500, so width
                // becomes 667 and the result is 667x500; with only maxWidth 1000, height becomes
                // 750.
                if (heightForWidth > height) {
                    width = Math.round(widthForHeight).toDouble()
                } else {
                    height = Math.round(heightForWidth).toDouble()
                }
            }
            val targetImageSize = o2.e_2(width.toFloat(), height.toFloat())

            val sampleOptions = BitmapFactory.Options()
            val reqWidth = targetImageSize.b().toInt()
            val reqHeight = targetImageSize.a().toInt()
            val outHeight = sampleOptions.outHeight
            val outWidth = sampleOptions.outWidth
            var inSampleSize = 1
            // The sample size doubles while both halved sides divided by it stay at least the
            // target: for 4000x3000 and a 1000x750 target it goes 1, 2, 4 and stops at 4.
            if (outHeight > reqHeight || outWidth > reqWidth) {
                val halfHeight = outHeight / 2
                val halfWidth = outWidth / 2
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            sampleOptions.inSampleSize = inSampleSize
            // The sampled bitmap may still be larger than the target; saveScaledBitmap brings it
            // to the exact size.
            val scaledBitmap = BitmapFactoryInstrumentation.decodeFile(imagePath, sampleOptions)
                ?: return imagePath // failed to decode bitmap
            scaledFile = saveScaledBitmap(
                scaledBitmap,
                targetImageSize.b().toDouble(),
                targetImageSize.a().toDouble(),
                imageQuality,
                imageName
            )
        } catch (e: IOException) {
            // IO failures while saving are rethrown unchecked, so callers see a RuntimeException
            // instead of an IOException.
            throw RuntimeException(e)
        }

        // Exif copying is best effort: a failure is only logged and the scaled path is still
        // returned.
        try {
            l8.g_2.b(U2.g_2(imagePath), U2.g_2(scaledFile.path))
        } catch (e: Exception) {
            LogInstrumentation.e("ImageResizer", "Error preserving Exif data on selected image: $e")
        }

        return scaledFile.path
    }

    @Throws(IOException::class)
    fun saveScaledBitmap(
        boundBitmap: Bitmap,
        width: Double,
        height: Double,
        imageQuality: Int,
        imageName: String
    ): File {
        // Passing false turns off bilinear filtering during the resize.
        val scaledBitmap =
            Bitmap.createScaledBitmap(boundBitmap, width.toInt(), height.toInt(), false)

        val path = "/scaled_$imageName"
        val outputStream = ByteArrayOutputStream()
        // Any alpha channel forces PNG so transparency survives, and PNG output ignores
        // imageQuality; opaque images use JPEG at that quality.
        val compressFormat =
            if (scaledBitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        if (compressFormat == Bitmap.CompressFormat.PNG) {
            LogInstrumentation.d(
                "ImageResizer",
                "image_picker: compressing is not supported for type PNG. Returning the image with original quality"
            )
        }
        scaledBitmap.compress(compressFormat, imageQuality, outputStream)

        // Files go to cacheDir under the scaled_ prefix, so scaling another image with the same
        // name overwrites the earlier output.
        val file = File(this.context.cacheDir, path)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        // The stream is closed in finally, so a failed write still releases the file handle while
        // the IOException propagates.
        val fileOutputStream = FileOutputStream(file)
        try {
            fileOutputStream.write(outputStream.toByteArray())
        } finally {
            fileOutputStream.close()
        }

        return file
    }

    /**
     * Returns false when the context is not a FlutterHost; otherwise it runs only on the main
     * thread and returns true after starting the engine.
     */
    fun initFlutterEngine(): Boolean {
        val host = context as? FlutterHost ?: return false
        // A FlutterHost that is not a StandardCallApplication fails here with ClassCastException.
        val app = host as StandardCallApplication
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Standard Flutter engine lifecycle must run on the Android main thread")
        }

        // The first call creates the shared EngineHolder, and later calls reuse it;
        // ensureInitialized runs on every call after the instance exists.
        var engine = EngineHolder.instance
        if (engine == null) {
            engine = EngineHolder(app)
            EngineHolder.instance = engine
        }
        EngineHolder.ensureInitialized()

        val allowedNames = emptyArray<String>()
        val filter = CandidateFilter(8)
        // The allowed-name set is built from an empty array, so the filter starts with no allowed
        // names.
        filter.allowedNames = HashSet(allowedNames.asList())

        val selected = engine.selectCandidate(filter)
        val holder = engine.holder
        // Channels are registered only when the selected candidate is a different object from the
        // current one, so repeated calls with the same selection do not register them twice.
        if (holder.candidate !== selected) {
            holder.candidate = selected
            ChannelRegistrar.registerChannels(selected, engine.application, null, engine)
        }

        val entrypoint = Xd.a_2.a()
        // The engine starts at route "/" with the entrypoint from Xd.a_2.a().
        engine.start(
            "/",
            entrypoint,
            null,
        )
        return true
    }

    /**
     * Candidates come from this app's own service declarations, each naming a class in meta-data;
     * null means none is declared or none is available.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun findAvailableProvider(): CredentialProvider? {
        val pm = context.packageManager
        val packageInfo = pm.getPackageInfo(
            context.packageName,
            PackageManager.GET_META_DATA or PackageManager.GET_SERVICES
        )

        // List of candidate providers
        val candidateFqcns = ArrayList<String>()
        val services = packageInfo.services
        if (services != null) {
            for (info in services) {
                // Services without meta-data or without this key are skipped.
                val name = info.metaData?.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                if (name != null) {
                    candidateFqcns.add(name)
                }
            }
        }
        val candidates = candidateFqcns.toList()

        if (candidates.isEmpty()) {
            return null
        }

        var foundProvider: CredentialProvider? = null
        // Each candidate needs a public constructor taking a Context; load or construction errors
        // skip it, and unavailable providers are skipped too.
        for (candidate in candidates) {
            try {
                val clazz = Class.forName(candidate)
                val constructor = clazz.getConstructor(
                    Context::class.java
                )
                val provider = constructor.newInstance(context) as CredentialProvider
                if (!provider.isAvailableOnDevice()) {
                    continue
                }
                if (foundProvider == null) {
                    foundProvider = provider
                    continue
                }
                Log.i(
                    "CredProviderFactory",
                    "Only one active OEM CredentialProvider allowed"
                )
            } catch (e: Throwable) {
                continue
            }
            // Reached once a second available provider is found, so two available providers give
            // null; exactly one gives that provider.
            return null
        }
        return foundProvider
    }

    /**
     * Mode 1 passes this helper itself to K7.b_2, and mode 2 passes the loader the factory returns
     * for Integer to InputStream; every other mode gets K7.o(context, 2).
     */
    override fun m(factory: K7.z_2): K7.s_2 {
        return when (mode) {
            1 -> K7.b_2(context, this)
            2 -> {
                val loader = factory.a(Int::class.javaObjectType, InputStream::class.java)
                K7.b_2(context, loader)
            }
            else -> K7.o(context, 2)
        }
    }

    companion object {

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun selectCredentialProvider(helper: CallMediaHelper, request: Any): CredentialProvider? {
            // A clear-restore request skips every platform check and goes straight to the
            // manifest-declared providers.
            if (request == "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL") {
                return helper.findAvailableProvider()
            }
            if (request is v2.i_2) {
                // the options are walked without being inspected
                for (option in request.a) {
                }
            }
            val context = helper.context
            // TV (leanback) and automotive devices always use the manifest-declared providers,
            // whatever the SDK level.
            if (context.packageManager.hasSystemFeature("android.software.leanback") ||
                context.packageManager.hasSystemFeature("android.hardware.type.automotive")
            ) {
                return helper.findAvailableProvider()
            }
            val sdk = Build.VERSION.SDK_INT
            // On SDK 34 and above, v2.f_2 is preferred when it reports itself available, and the
            // manifest-declared providers are the fallback.
            if (sdk >= 34) {
                val frameworkProvider = v2.f_2(context)
                return if (frameworkProvider.isAvailableOnDevice()) {
                    frameworkProvider
                } else {
                    helper.findAvailableProvider()
                }
            }
            if (sdk <= 33) {
                return helper.findAvailableProvider()
            }
            return null
        }
    }
}
