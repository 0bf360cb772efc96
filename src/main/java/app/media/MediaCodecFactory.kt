/*
 * Serves several roles chosen by an integer mode: it returns the connectivity service, builds a
 * codec adapter for a camera registry, loads drawables by resource id and picks a resource loader
 * for an image-picking request. createLoader branches on mode, and the second constructor swaps in
 * the application context for mode 8. The companion turns package signers into SHA-256 hex
 * strings, which verifyAndLoadPackage compares after size, checksum, metadata and version checks
 * on a stored APK. Each failed require throws IllegalArgumentException, so the spec is returned
 * only when every check passes.
 */
package app.media

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import app.callbacks2.SdkHooks
import app.camera.CameraRegistry
import app.core2.DrawableLoader
import app.update.GrapheneUpdateSpec
import app.update.UpdateStore
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.internal.measurement.j2_2
import flutter.imagepicker.DataRequest
import flutter.imagepicker.DataSource
import flutter.imagepicker.ModelFetcher
import flutter.imagepicker.ResourceFetcher
import flutter.imagepicker.ResourceLoader
import flutter.imagepicker.ResourceStreamFetcher
import inject.InstanceProvider
import mediaformat.MimeTypeUtils
import mediaformat.SizeOption
import mediautil.Logger
import mediautil.MathUtils
import java.io.IOException
import java.security.MessageDigest

class MediaCodecFactory : CardModel, DataSource, ModelFetcher, InstanceProvider {
    @JvmField
    val mode: Int
    @JvmField
    val context: Context?

    @Suppress("UNUSED_PARAMETER")
    constructor(context: Context, flag: Int, usePackageContext: Boolean) {
        this.mode = flag
        this.context = context
    }

    constructor(context: Context, mode: Int) {
        this.mode = mode
        // Mode 8 keeps the application context instead of the one passed in; every other mode
        // keeps the passed context.
        this.context = when (mode) {
            8 -> context.applicationContext
            else -> context
        }
    }

    /**
     * The !! throws NullPointerException when context is null, and the result is cast to a
     * nullable ConnectivityManager.
     */
    override fun get(): Any? = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    @Throws(IOException::class)
    override fun createMediaCodecAdapter(cameraRegistry: CameraRegistry): BridgeException {
        val sdkInt = Build.VERSION.SDK_INT
        // From API 31 the asynchronous path is always taken; below 31 it also needs a non-null
        // context, API 28 or higher and the feature flag. For example, API 29 without the feature
        // returns the SdkHooks configuration.
        if (sdkInt < 31) {
            val context = context
            // Below API 31 the asynchronous adapter is only used on Amazon TV devices
            if (context == null || sdkInt < 28 ||
                !context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")
            ) {
                return SdkHooks().configureCodec(cameraRegistry)
            }
        }

        // The cast throws ClassCastException if the registry's format is not a SizeOption; the
        // track type from its sample MIME type feeds both suppliers and the log line.
        val keyCharacteristics = cameraRegistry.format as SizeOption
        val trackType = MimeTypeUtils.getTrackType(keyCharacteristics.sampleMimeType)
        Logger.log("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type ${MathUtils.trackTypeName(trackType)}")

        // Both suppliers share the track type and differ only in their second argument, 0 or 1.
        val onCodecAvailableListener = CodecThreadSupplier(trackType, 0)
        val onPropertySetListener = CodecThreadSupplier(trackType, 1)
        val factory = M1_2()
        factory.e = onCodecAvailableListener
        factory.i = onPropertySetListener
        factory.d = true
        factory.d = true
        return factory.h(cameraRegistry)
    }

    override fun loadResource(resId: Int, theme: Resources.Theme?, resources: Resources): Any {
        val context = context
        // The same nullable context is passed as both of the first two arguments.
        return DrawableLoader.load(context, context, resId, theme)
    }

    override fun releaseResource(resource: Any) {
        @Suppress("UNUSED_VARIABLE") val drawable = resource as Drawable
    }

    override fun getResourceClass(): Class<*> = Drawable::class.java

    /**
     * Mode 2 passes this object as the source, mode 3 asks the request for a loader from boxed Int
     * keys to AssetFileDescriptor, and any other mode gets a stream fetcher built with 1.
     */
    override fun createLoader(request: DataRequest): ResourceLoader {
        return when (mode) {
            2 -> ResourceFetcher(context, this)

            3 -> {
                val sourceClass = request.loaderFor(Int::class.javaObjectType, AssetFileDescriptor::class.java)
                ResourceFetcher(context, sourceClass)
            }

            else -> ResourceStreamFetcher(context, 1)
        }
    }

    companion object {
        /** Hex-encoded SHA-256 digests of the package's current signers. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getSigningDigests(packageInfo: PackageInfo): Set<String> {
            // On API 28+ the current signers come from signingInfo, and older releases read
            // signatures; either being null yields an empty set.
            val signatures = if (Build.VERSION.SDK_INT >= 28) {
                @Suppress("DEPRECATION")
                packageInfo.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            } ?: return emptySet()

            // Each signer becomes 64 lowercase hex characters, and the set drops duplicates, so
            // two identical signatures give one entry.
            return signatures
                .map { signature ->
                    MessageDigest.getInstance("SHA-256")
                        .digest(signature.toByteArray())
                        .joinToString("") { "%02x".format(it) }
                }
                .toSet()
        }
    }

    fun verifyAndLoadPackage(key: String): GrapheneUpdateSpec {
        val context = context
        val updateStore = UpdateStore(context!!)
        val spec = updateStore.readSpec(key)
        val version = spec.build
        val apkFile = updateStore.getApkFile(key)
        // Equal canonical and absolute forms reject a path that resolves through a symbolic link
        // or a relative segment.
        require(apkFile.canonicalFile == apkFile.absoluteFile)
        // The length is compared before the checksum, so a wrong size fails without reading the
        // file further.
        require(apkFile.length() == spec.size)
        require(j2_2.d(apkFile) == spec.sha256)

        // GET_META_DATA is added to the signer flag so that metaData is filled in for the
        // distribution check below.
        val flags = if (Build.VERSION.SDK_INT >= 28) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            @Suppress("DEPRECATION")
            PackageManager.GET_SIGNATURES
        } or PackageManager.GET_META_DATA

        val archiveInfo = context!!.packageManager.getPackageArchiveInfo(apkFile.path, flags)
        requireNotNull(archiveInfo)
        val applicationInfo = archiveInfo.applicationInfo
        val className = applicationInfo?.className
        val distribution = applicationInfo?.metaData?.getString("com.landevan.pro.UPDATE_DISTRIBUTION")
        // Missing metadata yields null and fails; the value must be exactly "website", and the
        // application class must differ from the named one.
        require(distribution == "website" && className != "com.landevan.pro.security.GrapheneAdmissionApplication")

        val installedInfo: PackageInfo? = context.packageManager.getPackageInfo(context.packageName, flags)
        // The archive must carry the running app's package name and a version code equal to the
        // spec's build.
        val versionMatches = archiveInfo.packageName == context.packageName && if (Build.VERSION.SDK_INT >= 28) {
            archiveInfo.longVersionCode == version
        } else {
            @Suppress("DEPRECATION")
            archiveInfo.versionCode.toLong() == version
        }
        require(versionMatches)
        val installedVersion = if (Build.VERSION.SDK_INT >= 28) {
            installedInfo!!.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            installedInfo!!.versionCode.toLong()
        }
        // The check is strict, so with both the installed version and the spec at 42 it fails.
        require(version > installedVersion)

        val installedDigests = getSigningDigests(installedInfo)
        val incomingDigests = getSigningDigests(archiveInfo)
        // Certificate history is read only on API 28+; below that it stays empty, so only
        // identical signer sets pass.
        val incomingHistory = if (Build.VERSION.SDK_INT >= 28) {
            archiveInfo.signingInfo?.run {
                signingCertificateHistory?.map { signature ->
                    MessageDigest.getInstance("SHA-256")
                        .digest(signature.toByteArray())
                        .joinToString("") { "%02x".format(it) }
                }?.toSet()
            }
        } else null
        val history = incomingHistory ?: emptySet()

        // Signers must match, or a single rotated signer must appear in the incoming certificate history
        require(
            installedDigests.isNotEmpty() &&
                incomingDigests.isNotEmpty() &&
                (installedDigests == incomingDigests ||
                    (installedDigests.size == 1 && incomingDigests.size == 1 && history.containsAll(installedDigests)))
        )
        return spec
    }
}
