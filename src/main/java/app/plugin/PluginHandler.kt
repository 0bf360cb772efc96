/*
 * Serves several unrelated roles from one class: a credential store over an SQLite database, a
 * method-channel handler for file picking and document operations, binder dispatch for remote
 * service calls, future and bitmap completion callbacks, and factories for loaders, parsers,
 * ciphers and recovery data. Each instance holds one untyped `payload`, and `kind` picks the
 * branch inside the methods that serve more than one role, so an instance only works for the
 * methods matching how it was built. Credential methods all read `payload` as an `SQLiteDatabase`
 * opened by the `Context` constructor and kept until `closeDatabase`. The file handler passes each
 * channel `result` on immediately, or parks it in the static picker fields until the picker
 * activity returns.
 */
package app.plugin

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import app.autofill.AutofillCredentialRow
import app.autofill.CredentialInsert
import app.callbacks.ResultCallback
import app.camcompat.SessionCompatBase
import app.camera.CvEventSink
import app.camera.PendingValueHolder
import app.camsession.HandlerExecutor
import app.camsession.SessionCompatApi28
import app.compat.ExtensionVersions
import app.connectivity.ConnectivityChecker
import app.crypto.CipherEngineSource
import app.crypto.CipherEngines
import app.database.DatabasePath
import app.datasource.DataSourceStream
import app.datastore.CorruptionError
import app.datastore.DataRecovery
import app.deps.DependencyWrapper
import app.deps.ProvidedDependency
import app.di.InstanceFactory
import app.documents.TreeDocument
import app.downloader.CvPlugin
import app.downloader.MimeTypeGuesser
import app.downloader.StartLocation
import app.futures.ResultCompleter
import app.gmsapi.RemoteTask
import app.gmscommon.TelemetryRecord
import app.gmsservice.CallOptionsFactory
import app.gmsservice.ParcelCodec
import app.gmsservice.RemoteService
import app.gmsservice.ResultBinder
import app.gmsservice.ServiceClient
import app.gmsservice.ServiceRequest
import app.imagedrawable.LazyDrawableResource
import app.imageloader.AssetFetcherSource
import app.imageloader.AssetLoader
import app.imageloader.Loader
import app.imageloader.LoaderFactory
import app.imageloader.LoaderRegistry
import app.imageloader.LocalUriFetcherSource
import app.imageloader.UriContentLoader
import app.imageoptions.DecodeOptions
import app.imageresource.ImageResource
import app.imagetranscode.ResourceConverter
import app.inject.InstanceProvider
import app.json.InstanceConstructor
import app.listeners.FutureListener
import app.loading.ManifestParser
import app.manifest.ManifestElementParser
import app.manifest.StreamManifest
import app.mediaformat.ColorSpec
import app.mediaformat.FormatBuilder
import app.mediaformat.MimeNormalizer
import app.mediaformat.ParseFailure
import app.mediaformat.TrackFormat
import app.parcels.ParcelWriter
import app.picker.DirectoryPicker
import app.picker.DocumentQueries
import app.picker.FileOpener
import app.picker.FilePicker
import app.picker.InitialUris
import app.quirks.QuirkSet
import app.render.RenderHandle
import app.runnables.BitmapQueueTask
import app.tasks.TaskResultSource
import app.telemetry.TelemetryClient
import app.telemetry.TelemetryService
import app.transform.BitmapAssetLoader
import app.transform.ExportFailure
import com.bumptech.glide.load.data.a_2
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.j_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import com.newrelic.com.google.gson.o
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.TextureRegistry
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException
import java.util.EnumSet
import javax.crypto.NoSuchPaddingException
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

// One handler type for many roles; [kind] selects which contract an instance serves.
class PluginHandler : InstanceConstructor, MethodChannel.MethodCallHandler, ManifestParser, RemoteTask, LoaderFactory,
    AssetFetcherSource, LocalUriFetcherSource, InstanceFactory, DataRecovery, TextureRegistry.SurfaceProducer.Callback,
    ResultCallback, ResourceConverter, FutureListener, CipherEngineSource {
    /**
     * Set once by each constructor. `accept`, `onSuccess`, `onFailure`, `build` and `onMethodCall`
     * switch on it, and any value they do not name falls to their `else` branch. The
     * argument-typed constructors fix it themselves: 9 for the database, 4 for the file plugin, 3
     * for a camera session, 20 for corruption recovery and 27 for the quirk.
     */
    val kind: Int
    /**
     * Each method casts this to the type its role expects. Calling a method on an instance built
     * for another role therefore throws `ClassCastException`. A null payload reaches the nullable
     * casts (`as SQLiteDatabase?`) as null and fails the non-null casts.
     */
    var payload: Any? = null
    /**
     * General form: nothing checks that `payload` fits `kind`.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }
    /**
     * Picks a default payload from `kind` alone, for roles that need no outside object.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            29 -> {
                this.payload = null
            }

            // Kind 19 gets a fresh counter starting at zero.
            19 -> {
                this.payload = java.util.concurrent.atomic.AtomicInteger(0)
            }

            10 -> {
                // Kind 10 keeps one factory, and `parse` asks it for a new parser on every call.
                try {
                    this.payload = org.xmlpull.v1.XmlPullParserFactory.newInstance()
                } catch (e: org.xmlpull.v1.XmlPullParserException) {
                    // Turns the checked parser exception into an unchecked one, so construction
                    // fails at once instead of leaving a null factory for `parse` to trip over.
                    throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
                }
            }

            // Kind 6 keeps the property initializer, so its payload stays null.
            6 -> { }
            else -> {
                // Every kind not listed above, including unknown values, gets its own empty
                // `HashSet`.
                this.payload = java.util.HashSet<Any>()
            }
        }
    }
    /**
     * A null payload makes this a no-op, and a failing close is only logged. The field still
     * points at the closed handle afterwards, so later queries fail inside their own try blocks
     * (null or empty), while insert and update throw.
     */
    fun closeDatabase() {
        try {
            (payload as android.database.sqlite.SQLiteDatabase?)?.close()
        } catch (e: Exception) {
            LogInstrumentation.e(
                "CredentialRepository",
                "close failed",
                e
            )
        }
    }
    /**
     * Returns null in five cases: the database is not open, no row has that id, the row is
     * excluded from autofill, the query throws, or a required column is null. Callers cannot tell
     * these apart.
     */
    fun findById(id: String): AutofillCredentialRow? {
        val database = payload as SQLiteDatabase? ?: run {
            LogInstrumentation.e(
                "CredentialRepository",
                "findById: database is not open"
            )
            return null
        }
        // `excludeFromAutofill = 0` sits in the filter, so an id whose row has the flag set to 1
        // gives the same "no row found" result as an unknown id.
        return try {
            SQLiteInstrumentation.rawQuery(
                database,
                """
            SELECT id, title, username, passwordCiphertext, domain, androidPackage
            FROM PasswordCredential
            WHERE excludeFromAutofill = 0
              AND id = ?
            LIMIT 1;
        """,
                arrayOf(id)
            ).use { cursor ->
                if (!cursor.moveToFirst()) {
                    LogInstrumentation.w("CredentialRepository", "findById: no row found")
                    return null
                }
                // The row may still come back null if `readCredential` finds a null required
                // column.
                readCredential(cursor)
            }
        } catch (e: Exception) {
            // Errors are logged and turned into null rather than thrown.
            LogInstrumentation.e("CredentialRepository", "findById failed", e)
            null
        }
    }
    /**
     * Throws `IllegalStateException` when the database failed to open. Any `SQLiteException` from
     * the statement also reaches the caller. New rows start with no notes and no last-used time,
     * not favorite, and eligible for autofill.
     */
    fun insertCredential(insert: CredentialInsert) {
        val db = payload as android.database.sqlite.SQLiteDatabase?
            ?: throw IllegalStateException("Database unavailable")
        // The 13 bound values must stay in the same order as the column list. Adding a column
        // means inserting its value at the matching position.
        SQLiteInstrumentation.execSQL(
            db,
            """
            INSERT INTO PasswordCredential (
                id, title, username, passwordCiphertext, notesCiphertext,
                url, domain, androidPackage, createdAtMs, updatedAtMs,
                lastUsedAtMs, isFavorite, excludeFromAutofill
            ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """,
            arrayOf<Any?>(
                insert.id,
                insert.title,
                insert.username,
                insert.passwordCiphertext,
                null,  // notesCiphertext
                insert.url,
                insert.domain,
                insert.androidPackage,
                insert.createdAtMs,
                insert.updatedAtMs,
                null,  // lastUsedAtMs
                0,     // isFavorite
                0      // excludeFromAutofill
            )
        )
    }
    /**
     * Returns an empty list when the database is not open. If the query fails partway, the rows
     * read so far are still returned, because the catch only logs. Rows come back ordered by
     * title.
     */
    fun listEligibleCredentials(): List<AutofillCredentialRow> {
        val db = payload as android.database.sqlite.SQLiteDatabase? ?: return emptyList()
        val result = mutableListOf<AutofillCredentialRow>()
        try {
            SQLiteInstrumentation.rawQuery(
                db,
                """
            SELECT id, title, username, passwordCiphertext, domain, androidPackage
            FROM PasswordCredential
            WHERE excludeFromAutofill = 0
            ORDER BY title;
        """,
                emptyArray()
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows with a null id, title, username or ciphertext are skipped instead of
                    // ending the scan.
                    readCredential(cursor)?.let(result::add)
                }
            }
        } catch (e: Exception) {
            LogInstrumentation.e(
                "CredentialRepository",
                "queryEligibleRows failed",
                e
            )
        }
        // May be a partial list after an error (see above).
        return result
    }
    /**
     * Payload is a `PendingValueHolder`. Under its lock the pending value is taken and cleared in
     * one step, and it is applied only if it differs from the current value. Example: pending 5
     * with current 3 applies; pending 5 with current 5 is cleared without applying; null pending
     * does nothing.
     */
    fun flushPending() {
        val holder = payload as PendingValueHolder
        synchronized(holder.pending) {
            val andSet = holder.pending.getAndSet(null)
            if (andSet != null) {
                if (andSet != holder.currentValue()) {
                    holder.applyValue()
                }
                return
            }
        }
    }
    /**
     * The parameter order `(now, id, ciphertext)` differs from the bind order `(ciphertext, now,
     * id)`. An id with no matching row changes nothing and reports nothing. A missing database
     * throws `IllegalStateException`.
     */
    fun updateCiphertext(now: Long, id: String, passwordCiphertext: String) {
        val db = payload as android.database.sqlite.SQLiteDatabase?
            ?: throw IllegalStateException("Database unavailable")
        SQLiteInstrumentation.execSQL(
            db, """
            UPDATE PasswordCredential
            SET passwordCiphertext = ?, updatedAtMs = ?
            WHERE id = ?
        """, arrayOf<Any?>(passwordCiphertext, now, id)
        )
    }
    /**
     * Both branches need `source` as a `TaskResultSource`, so the cast comes first and a wrong
     * type fails before any remote work starts.
     */
    override fun accept(client: Any?, source: Any?) {
        val taskSource = source as TaskResultSource
        when (kind) {
            // Kind 11 sends one telemetry record over the binder and completes the task itself.
            11 -> {
                val service = (client as TelemetryClient).getService() as TelemetryService
                val record = payload as TelemetryRecord
                // The parcel comes from the pool and is recycled in `finally` even when `transact`
                // throws. The task result is set only after `transact` returns, so a failure
                // propagates instead of reporting success.
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.descriptor)
                ParcelWriter.writeParcelable(parcel, record)
                try {
                    // One-way call; no reply parcel.
                    service.remote.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                taskSource.setResult(null)
            }

            else -> {
                // Every other kind sends a `ServiceRequest`. The reply arrives later through
                // `ResultBinder`, which completes `taskSource`, so nothing is set here.
                val request = payload as ServiceRequest
                val serviceClient = client as ServiceClient
                val callback = ResultBinder(0, request, taskSource)
                val service = serviceClient.getService() as RemoteService
                val options = CallOptionsFactory.create()
                val argument = request.argument
                val parcel = service.obtainData()
                ParcelCodec.marker
                // The write order is callback binder, then argument string, then call options. The
                // receiving side reads the fields positionally in that order.
                parcel.writeStrongBinder(callback)
                parcel.writeString(argument)
                ParcelCodec.writeParcelable(parcel, options)
                service.dispatch(parcel, 2)
            }
        }
    }
    /**
     * Kind 2 handles a decoded bitmap for export. Every other kind forwards the value to a
     * `ResultCompleter`.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            // Progress is set to 50 once the bitmap exists. The track is then described as a raw
            // image with the bitmap's own width and height.
            2 -> {
                val bitmap = value as Bitmap
                (payload as BitmapAssetLoader).progress = 50
                val builder = FormatBuilder()
                builder.height = bitmap.height
                builder.width = bitmap.width
                builder.sampleMimeType = MimeNormalizer.normalize("image/raw")
                builder.colorInfo = ColorSpec.DEFAULT_IMAGE
                val format = TrackFormat(builder)
                // The `image/jpeg_r` variant needs three things: `retainHdr` is set, the device is
                // on API 34 or later, and the bitmap has a gainmap (`hasGainmap` only exists from
                // API 34). Example: a 4000×3000 bitmap with a gainmap on API 33 keeps the raw
                // format.
                val outputFormat = if ((payload as BitmapAssetLoader).retainHdr && Build.VERSION.SDK_INT >= 34 && bitmap.hasGainmap()) {
                    val hdrBuilder = format.buildUpon()
                    hdrBuilder.sampleMimeType = MimeNormalizer.normalize("image/jpeg_r")
                    TrackFormat(hdrBuilder)
                } else {
                    format
                }
                // Runtime failures from the listener or the executor go to `onError` as an export
                // failure instead of escaping this callback.
                try {
                    (payload as BitmapAssetLoader).listener.onTrackFormat(2, format)
                    (payload as BitmapAssetLoader).executor.submit(BitmapQueueTask(this, bitmap, outputFormat, 2))
                } catch (e: RuntimeException) {
                    (payload as BitmapAssetLoader).listener.onError(ExportFailure.create(e, 1000))
                }
            }

            else -> {
                // If `set` itself throws, that throwable completes the future exceptionally
                // instead, so callers waiting on it are still released.
                val completer = payload as ResultCompleter
                try {
                    completer.set(value)
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }
        }
    }
    /**
     * Same split as `onSuccess`: kind 2 reports an export error with its own code, and every other
     * kind fails the completer.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            2 -> (payload as BitmapAssetLoader).listener.onError(ExportFailure.create(t, 2000))
            else -> (payload as ResultCompleter).setException(t)
        }
    }
    /**
     * Payload must be the `ContentResolver` that the fetcher reads `uri` through.
     */
    override fun buildFetcher(uri: Uri): e_2 = a_2(payload as ContentResolver, uri, 1)
    /**
     * Payload is the declared `EnumSet` type, and the result is an empty set of its element enum.
     * Example: `EnumSet<Color>` yields `EnumSet.noneOf(Color::class.java)`. A raw `EnumSet`, or an
     * element that is a wildcard or type variable rather than a class, throws with the type in the
     * message.
     */
    override fun construct(): Any {
        val type = payload as Type
        if (type !is ParameterizedType) {
            throw o("Invalid EnumSet type: $type")
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw o("Invalid EnumSet type: $type")
        }
        // The cast only satisfies the generic bound. The set is still built from the real runtime
        // class.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }
    fun checkRenderHandle() {
        // Fails fast when the payload is missing.
        payload as RenderHandle
    }
    /**
     * Kind 10 payload supplies a new parser for each call. A null encoding lets the parser detect
     * it from the stream.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: DataSourceStream): Any {
        try {
            val parser = (payload as XmlPullParserFactory).newPullParser()
            parser.setInput(stream, null)
            return ManifestElementParser(uri.toString()).parse(parser) as StreamManifest
        } catch (e: XmlPullParserException) {
            // An I/O failure wrapped by the parser is rethrown as the original `IOException`, so
            // callers keep handling read errors separately from syntax errors. Any other parse
            // error becomes a malformed-manifest failure.
            if (e.detail is IOException) {
                throw e.detail as IOException
            }
            throw ParseFailure.malformedManifest(null, e)
        }
    }
    /**
     * Payload is cast before the null check, so a wrong payload fails even for a null `resource`.
     * A null resource gives null, and any other resource is wrapped lazily with these `Resources`.
     */
    override fun transcode(resource: ImageResource?, options: DecodeOptions?): ImageResource? {
        val resources = payload as Resources
        if (resource == null) {
            return null
        }
        return LazyDrawableResource(resources, resource)
    }
    /**
     * Delegates to the `CipherEngines` payload, passing null as the second argument. Both checked
     * exceptions pass straight through.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String): Any = (payload as CipherEngines).getInstance(algorithm, null)
    /**
     * Kind 16 builds an asset loader over the `AssetManager` payload, with this object as its
     * fetcher source through `setupFactory`. All other kinds build a URI loader that uses this
     * object as its local-URI source through `buildFetcher`.
     */
    override fun build(factory: LoaderRegistry): Loader = when (kind) {
        16 -> AssetLoader(0, payload as AssetManager, this)
        else -> UriContentLoader(this)
    }
    /**
     * Invokes the stored producer with the corruption error, and its return value becomes the
     * replacement data. Any exception from the producer propagates to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchPage(error: CorruptionError): Any? =
        (payload as (CorruptionError) -> Any?).invoke(error)
    /**
     * Kind 20 keeps the recovery producer for `fetchPage`.
     */
    constructor(produceNewData: (CorruptionError) -> Any?) {
        kind = 20
        payload = produceNewData
    }
    /**
     * Uses only its arguments and never touches `payload`, so it works on any instance.
     */
    override fun setupFactory(assets: AssetManager, path: String): e_2 =
        j_2(assets, path, 0)
    /**
     * Kind 9 opens the credential database once, at construction. The application context is used
     * for path resolution, and `writable` only chooses the open mode.
     */
    constructor(context: Context, writable: Boolean) {
        kind = 9
        val path = DatabasePath.resolve(context.applicationContext)
        val flags = if (writable) SQLiteDatabase.OPEN_READWRITE else SQLiteDatabase.OPEN_READONLY
        payload = if (path != null) {
            // On the first `SQLiteException` the thread sleeps 80 ms and tries once more. A second
            // failure, or an unresolved path, leaves payload null, which the query methods treat
            // as "database not open". `InterruptedException` from the sleep is not caught and
            // escapes the constructor.
            try {
                SQLiteDatabase.openDatabase(path, null, flags)
            } catch (e: SQLiteException) {
                LogInstrumentation.w("CredentialRepository", "First attempt to open database failed, retrying once", e)
                try {
                    Thread.sleep(80)
                    SQLiteDatabase.openDatabase(path, null, flags)
                } catch (retryEx: SQLiteException) {
                    LogInstrumentation.e("CredentialRepository", "Failed to open database after retry", retryEx); null
                }
            }
        } else {
            LogInstrumentation.e("CredentialRepository", "Could not resolve database path")
            null
        }
    }
    /**
     * Each call asks the `InstanceProvider` payload for a dependency and wraps it in a new
     * `DependencyWrapper`, so repeated calls return distinct wrappers.
     */
    override fun get(): Any {
        val dependency = (payload as InstanceProvider).get() as ProvidedDependency
        return DependencyWrapper(dependency)
    }
    /**
     * Kind 27 stores the quirk instance looked up by its class.
     */
    constructor(quirks: QuirkSet) {
        kind = 27
        payload = quirks.get(IncorrectJpegMetadataQuirk::class.java)
    }
    /**
     * Kind 3 wraps the session in the compat class for the running API level. From API 28 no
     * executor is passed. Older versions get an executor built from `handler`.
     */
    constructor(session: CameraCaptureSession, handler: Handler) {
        kind = 3
        payload = if (Build.VERSION.SDK_INT >= 28) SessionCompatApi28(
            session, null
        ) else SessionCompatBase(
            session, HandlerExecutor(handler)
        )
    }
    /**
     * Nothing to prepare when a surface appears; only cleanup has work.
     */
    override fun onSurfaceAvailable() { /* no-op */ }
    /**
     * The sink is released before its completion is set to null, so anything waiting on the
     * completion resumes only after release.
     */
    override fun onSurfaceCleanup() {
        val sink = payload as CvEventSink
        sink.release()
        sink.completion.set(null)
    }
    constructor(plugin: CvPlugin) {
        kind = 4
        payload = plugin
    }
    /**
     * Kind 4 serves the file plugin methods. Every other kind answers only `check`.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            4 -> {
                val activity = (payload as CvPlugin).activity
                // This check runs before the method switch, so with no activity attached even
                // unknown methods get `NO_ACTIVITY` instead of `notImplemented`.
                if (activity == null) {
                    result.error("NO_ACTIVITY", "No activity found", null)
                    return
                }
                val arguments = call.arguments
                when (call.method) {
                    "pickFiles" -> {
                        // Arguments are positional: `[startLocationIndex, initialUri,
                        // allowedExtensions, allowMultiple, persistPermission]`. A missing or
                        // non-boolean flag counts as false. The index is an ordinal into
                        // `StartLocation.entries`.
                        val list = arguments as? List<*>
                        val locationIndex = list?.get(0) as Int?
                        val initialUri = list?.get(1) as? String
                        val allowedExtensions = (list?.get(2) as? List<*>)?.map { it as String }
                        val allowMultiple = (list?.get(3) as? Boolean) == true
                        val persistPermission = (list?.get(4) as? Boolean) == true
                        val startLocation = if (locationIndex != null) StartLocation.entries[locationIndex] else null
                        val uri = if (initialUri != null) Uri.parse(initialUri) else null
                        // Any location other than images or video, including null, opens the
                        // general picker directly. If it launches, the result stays pending with
                        // `FilePicker` until the picker returns.
                        if (startLocation != StartLocation.images && startLocation != StartLocation.video) {
                            if (!FilePicker.launch(activity, startLocation, uri, allowedExtensions, allowMultiple, persistPermission, result)) {
                                result.error("PICK_FILES_FAILED", "Failed to launch file picker", null)
                            }
                            return
                        }
                        val launched: Boolean
                        // Only one media pick may be pending at a time. A second call fails at
                        // once instead of overwriting the stored result.
                        if (FilePicker.pendingResult != null) {
                            Log.w("FilePicker", "Media picker already in progress")
                            launched = false
                        } else if (Build.VERSION.SDK_INT >= 30 && ExtensionVersions.current() >= 2) {
                            val intent = Intent("android.provider.action.PICK_IMAGES")
                            if (allowMultiple) {
                                // The selection limit is only raised for multiple selection. A
                                // single pick uses the picker's default.
                                intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", MediaStore.getPickImagesMaxLimit())
                            }
                            if (startLocation == StartLocation.images) {
                                intent.type = "image/*"
                            } else if (startLocation == StartLocation.video) {
                                intent.type = "video/*"
                            }
                            // Options and the pending result are stored before launch, so they are
                            // already in place when the activity result for this request code
                            // arrives.
                            FilePicker.persistPermission = persistPermission
                            FilePicker.allowMultiple = allowMultiple
                            FilePicker.pendingResult = result
                            activity.startActivityForResult(intent, 36546510)
                            launched = true
                        } else {
                            // Fallback: the general picker filtered by fixed extension lists for
                            // images or video. The initial URI is not passed on this path.
                            launched = FilePicker.launch(
                                activity, startLocation, null,
                                if (startLocation == StartLocation.images)
                                    listOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif", "svg")
                                else
                                    listOf("mp4", "webm", "ogg", "webm", "mov", "avi", "mkv"),
                                allowMultiple, persistPermission, result
                            )
                        }
                        if (!launched) {
                            result.error("PICK_FILES_FAILED", "Failed to launch media picker", null)
                        }
                        return
                    }

                    "getFileBytes" -> {
                        // The whole file is read into memory. A null stream and an `IOException`
                        // both end in `GET_FILE_FAILED`. Exceptions of other types are not caught
                        // here.
                        val uriString = arguments as? String
                        if (uriString == null) {
                            result.error("INVALID_ARGUMENTS", "URI string is required", null)
                            return
                        }
                        val uri = Uri.parse(uriString)
                        val bytes = try {
                            activity.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                        } catch (e: IOException) {
                            Log.e("BackgroundDownloader", "Error reading file: $uri", e)
                            null
                        }
                        if (bytes != null) {
                            result.success(bytes)
                            return
                        }
                        result.error("GET_FILE_FAILED", "Failed to get file", null)
                        return
                    }

                    "copyFile" -> {
                        // Arguments are `[sourceUri, destinationUri]`. The output is opened only
                        // after the input succeeds, and `use` closes both even if the copy throws.
                        // Unlike `copyStream`, no parent directory is created for file targets.
                        val list = arguments as? List<*>
                        val source = list?.get(0) as? String
                        val destination = list?.get(1) as? String
                        if (source != null && destination != null) {
                            val uri = Uri.parse(source)
                            val uri1 = Uri.parse(destination)
                            try {
                                val inputStream = activity.contentResolver?.openInputStream(uri)
                                if (inputStream == null) {
                                    result.error("COPY_FAILED", "Failed to open input stream for source URI", null)
                                    return
                                }
                                inputStream.use { inp ->
                                    val outputStream = activity.contentResolver?.openOutputStream(uri1)
                                    if (outputStream == null) {
                                        result.error("COPY_FAILED", "Failed to open output stream for destination URI", null)
                                        return
                                    }
                                    outputStream.use { out -> inp.copyTo(out) }
                                }
                                // On success the destination string goes back unchanged, not a
                                // resolved URI.
                                result.success(destination)
                                return
                            } catch (e: Exception) {
                                result.error("COPY_FAILED", "Error copying file: " + e.message, null)
                                return
                            }
                        }
                        result.error("INVALID_ARGUMENTS", "Source and destination URI strings are required", null)
                        return
                    }

                    "openFile" -> {
                        val list = arguments as? List<*>
                        val uriString = list?.get(0) as? String
                        // When no MIME type is given, it is guessed from the URI string before
                        // opening.
                        val mimeType = list?.get(1) as? String
                        if (uriString == null) {
                            result.error("INVALID_ARGUMENTS", "URI string is required", null)
                            return
                        }
                        if (!FileOpener.open(activity, uriString, mimeType ?: MimeTypeGuesser.fromUri(uriString))) {
                            result.error("OPEN_FILE_FAILED", "Failed to open file", null)
                        } else {
                            result.success(true)
                        }
                        return
                    }

                    "moveFile" -> {
                        // Arguments are `[sourceUri, destinationUri]`. Two `content` URIs first go
                        // through the document-provider branch. Any exception there is logged and
                        // falls through to copy-then-delete.
                        val list = arguments as? List<*>
                        val source = list?.get(0) as? String
                        val destination = list?.get(1) as? String
                        if (source != null && destination != null) {
                            val uri = Uri.parse(source)
                            val uri1 = Uri.parse(destination)
                            if (uri.scheme == "content" && uri1.scheme == "content") {
                                try {
                                    if (!DocumentQueries.exists(activity, uri)) {
                                        result.error("MOVE_FAILED", "Source file does not exist", null)
                                        return
                                    }
                                    // The parent is found by dropping the last path segment of the
                                    // destination. Example: `…/tree/T/document/D` becomes
                                    // `tree/T/document`, whose tree id `T` names the root document
                                    // that the next step checks for the directory MIME type.
                                    val parentUri = uri1.buildUpon()
                                        .path(uri1.pathSegments.dropLast(1).joinToString("/"))
                                        .build()
                                    if ("vnd.android.document/directory" == DocumentQueries.queryString(
                                            activity,
                                            DocumentsContract.buildDocumentUriUsingTree(
                                                parentUri,
                                                DocumentsContract.getTreeDocumentId(parentUri)
                                            ),
                                            "mime_type"
                                        )
                                    ) {
                                        activity.contentResolver
                                        // Always fails; the copy-and-delete path below performs the move.
                                        throw NullPointerException()
                                    }
                                    // A destination tree that is not a directory ends the call
                                    // here. The copy fallback does not run for this case.
                                    result.error("MOVE_FAILED", "Destination directory does not exist or is invalid", null)
                                    return
                                } catch (e: Exception) {
                                    Log.i("BackgroundDownloader", "Error moving file (DocumentsContract) from $uri to $uri1", e)
                                }
                            }
                            try {
                                // `copyStream` reports its own failures to `result`, so a false
                                // return needs no further reply.
                                if (copyStream(activity, uri, uri1, result)) {
                                    // The source is deleted only after a full copy. Content URIs
                                    // get two delete attempts, and file URIs use `File.delete`.
                                    // Any other scheme counts as not deleted, which yields
                                    // `MOVE_FAILED` while the destination copy remains.
                                    val deleted = if (uri.scheme == "content") {
                                        try {
                                            DocumentsContract.deleteDocument(activity.contentResolver, uri)
                                        } catch (e: Exception) {
                                            // One retry before giving up.
                                            try {
                                                DocumentsContract.deleteDocument(activity.contentResolver, uri)
                                            } catch (e1: Exception) {
                                                false
                                            }
                                        }
                                    } else if (uri.scheme == "file") {
                                        File(uri.path!!).delete()
                                    } else {
                                        false
                                    }
                                    if (deleted) {
                                        result.success(destination)
                                        return
                                    }
                                    result.error("MOVE_FAILED", "Failed to delete the source", null)
                                }
                                return
                            } catch (e: Exception) {
                                result.error("MOVE_FAILED", "Error moving file: " + e.message, null)
                                return
                            }
                        }
                        result.error("INVALID_ARGUMENTS", "Source and destination URI strings are required", null)
                        return
                    }

                    "deleteFile" -> {
                        // Takes the URI as a bare string. Content URIs are deleted through the
                        // document provider, and an exception there counts as a failed delete.
                        // File URIs use `File.delete`. Any other scheme is rejected with the URI
                        // in the message.
                        val uriString = arguments as? String
                        if (uriString == null) {
                            result.error("INVALID_ARGUMENTS", "URI string is required", null)
                            return
                        }
                        val uri = Uri.parse(uriString)
                        if (uri.scheme == "content") {
                            var deleted = false
                            try {
                                deleted = DocumentsContract.deleteDocument(activity.contentResolver, uri)
                            } catch (e: Exception) {
                                // Reported as a failed delete below.
                            }
                            if (deleted) {
                                result.success(null)
                                return
                            }
                            result.error("DELETE_FILE_FAILED", "Failed to delete file", null)
                            return
                        }
                        if (uri.scheme == "file") {
                            if (File(uri.path!!).delete()) {
                                result.success(null)
                                return
                            }
                            result.error("DELETE_FILE_FAILED", "Failed to delete file", null)
                            return
                        }
                        result.error("DELETE_FILE_FAILED", "Invalid URI: $uri", null)
                        return
                    }

                    "pickDirectory" -> {
                        // Arguments are `[startLocationIndex, initialUri, persistPermission]`.
                        // Only one directory pick may be pending; the result is stored before
                        // launch for the activity result to answer.
                        val list = arguments as? List<*>
                        val locationIndex = list?.get(0) as Int?
                        val initialUri = list?.get(1) as? String
                        val persistPermission = (list?.get(2) as? Boolean) == true
                        val startLocation = if (locationIndex != null) StartLocation.entries[locationIndex] else null
                        var uri = if (initialUri != null) Uri.parse(initialUri) else null
                        if (DirectoryPicker.pendingResult != null) {
                            Log.w("DirectoryPicker", "Directory picker already in progress")
                            result.error("PICK_DIRECTORY_FAILED", "Failed to launch directory picker", null)
                            return
                        }
                        DirectoryPicker.pendingResult = result
                        val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                        // Read and write grants.
                        intent.flags = 3
                        if (persistPermission) {
                            // Persistable grant.
                            intent.flags = intent.flags or 0x40
                        }
                        // An initial location is only set from API 26. An explicit URI wins, and
                        // otherwise the start location is turned into a URI.
                        if ((startLocation != null || uri != null) && Build.VERSION.SDK_INT >= 26) {
                            if (uri == null) {
                                uri = InitialUris.forLocation(startLocation!!)
                            }
                            intent.putExtra("android.provider.extra.INITIAL_URI", uri)
                        }
                        DirectoryPicker.persistPermission = persistPermission
                        activity.startActivityForResult(intent, 165465106)
                        return
                    }

                    "createDirectory" -> {
                        // Arguments are `[parentUri, newDirectoryName, persistPermission]`. The
                        // name may hold several separator-joined segments, and each missing level
                        // is created.
                        val list = arguments as? List<*>
                        val parentUriString = list?.get(0) as? String
                        val newDirectoryName = list?.get(1) as? String
                        val persistPermission = (list?.get(2) as? Boolean) == true
                        if (parentUriString != null && newDirectoryName != null) {
                            val parentDirectoryUri = Uri.parse(parentUriString)
                            if (parentDirectoryUri.scheme == "file") {
                                val parent = File(parentDirectoryUri.path!!)
                                if (parent.exists() && parent.isDirectory) {
                                    // Leading and trailing separators are trimmed, so `/a/b/`
                                    // under `/data` targets `/data/a/b`. `mkdirs` creates both
                                    // levels, and an existing target counts as success.
                                    val relativePath = newDirectoryName.trim(File.separatorChar)
                                    val target = File(parent, relativePath)
                                    try {
                                        if (!target.exists() && !target.mkdirs()) {
                                            result.error("CREATE_FAILED", "Failed to create directory: " + target.absolutePath, null)
                                            return
                                        }
                                        result.success(Uri.fromFile(target).toString())
                                        return
                                    } catch (e: Exception) {
                                        result.error("CREATE_FAILED", "Error creating directory: " + e.message, null)
                                        return
                                    }
                                }
                                result.error("INVALID_PARENT_URI", "Invalid or inaccessible parent directory URI", null)
                                return
                            }
                            // For tree URIs the walk starts from the tree's root document and must
                            // find it as an existing directory.
                            val documentUri = DocumentsContract.buildDocumentUriUsingTree(
                                parentDirectoryUri,
                                DocumentsContract.getTreeDocumentId(parentDirectoryUri)
                            )
                            var current: TreeDocument? = TreeDocument(null, activity, documentUri)
                            if (current!!.exists() && current.isDirectory()) {
                                val separatorChar = File.separatorChar
                                val relativePath = newDirectoryName.trim(separatorChar)
                                try {
                                    // Each segment reuses a child whose display name matches, or
                                    // creates a new directory document. Example `a/b` with `a`
                                    // present and `b` absent: `a` is reused and `b` is created
                                    // inside it. Matching lists the children and queries one name
                                    // per child at every level.
                                    for (segment in relativePath.split(separatorChar)) {
                                        val existing = current!!.listFiles().firstOrNull {
                                            segment == DocumentQueries.queryString(it.context, it.documentUri, "_display_name")
                                        }
                                        if (existing != null && existing.exists()) {
                                            if (!existing.isDirectory()) {
                                                // A match that is a file stops the walk. Directories
                                                // created for earlier segments are left in place.
                                                result.error("INVALID_PATH", "Invalid path: $segment is not a directory", null)
                                                return
                                            }
                                            current = existing
                                        } else {
                                            val context = current.context
                                            val parentUri = current.documentUri
                                            var created: Uri? = null
                                            try {
                                                created = DocumentsContract.createDocument(
                                                    context.contentResolver,
                                                    parentUri,
                                                    "vnd.android.document/directory",
                                                    segment
                                                )
                                            } catch (e: Exception) {
                                                // Reported as a failed create below.
                                            }
                                            // A null URI from `createDocument` (or its exception)
                                            // leaves `current` null, which the check below reports
                                            // with the failing segment.
                                            current = if (created != null) TreeDocument(current, context, created) else null
                                        }
                                        if (current == null) {
                                            result.error("CREATE_FAILED", "Failed to create directory: $segment", null)
                                            return
                                        }
                                        if (persistPermission) {
                                            // When persistence is requested, the read-and-write
                                            // grant is taken for every directory on the path,
                                            // reused or new, not only the last one.
                                            activity.contentResolver.takePersistableUriPermission(current.getUri(), 3)
                                        }
                                    }
                                    // The reply is the URI of the deepest directory, the last
                                    // segment.
                                    result.success(current!!.getUri().toString())
                                    return
                                } catch (e: Exception) {
                                    result.error("CREATE_FAILED", "Error creating directory: " + e.message, null)
                                    return
                                }
                            }
                            result.error("INVALID_PARENT_URI", "Invalid or inaccessible parent directory URI", null)
                            return
                        }
                        result.error("INVALID_ARGUMENTS", "Parent directory URI and new directory name are required", null)
                        return
                    }

                    else -> result.notImplemented()
                }
            }

            else -> {
                // `getNetworkCapabilities` yields null when there is no active network, so
                // `connectionTypes` must accept null.
                if ("check" == call.method) {
                    val manager = (payload as ConnectivityChecker).connectivityManager
                    result.success(ConnectivityChecker.connectionTypes(manager.getNetworkCapabilities(manager.activeNetwork)))
                } else {
                    result.notImplemented()
                }
            }
        }
    }
    companion object {
        @Volatile var instance: PluginHandler? = null

        /**
         * Reads by position, so the column order must match both SELECT lists: id, title,
         * username, passwordCiphertext, domain, androidPackage. Id, title, username and ciphertext
         * are required, and a null in any of them drops the row. Domain and package may be null.
         */
        @JvmStatic
        fun readCredential(cursor: android.database.Cursor): AutofillCredentialRow? {
            val id = cursor.getString(0) ?: return null
            val title = cursor.getString(1) ?: return null
            val username = cursor.getString(2) ?: return null
            val password = cursor.getString(3) ?: return null
            val domain = cursor.getString(4)
            val packageName = cursor.getString(5)
            return AutofillCredentialRow(
                id = id,
                title = title,
                username = username,
                passwordCiphertext = password,
                domain = domain,
                androidPackage = packageName
            )
        }

        /**
         * Shared by `moveFile`. Every failure is reported to `result` as `MOVE_FAILED` before
         * returning false, so callers must not reply again. True means the full copy finished and
         * both streams are closed.
         */
        @JvmStatic
        fun copyStream(
            activity: android.app.Activity, source: android.net.Uri, target: android.net.Uri,
            result: MethodChannel.Result,
        ): Boolean {
            try {
                // Only file targets get missing parent directories created. Content targets rely
                // on the provider and fail at `openOutputStream` if the location is missing.
                if (target.scheme == "file") {
                    val targetFile = File(target.path!!)
                    if (!targetFile.parentFile!!.exists()) {
                        if (!targetFile.parentFile!!.mkdirs()) {
                            result.error(
                                "MOVE_FAILED",
                                "Could not create destination directory at " + targetFile.parentFile!!.absolutePath,
                                null
                            )
                            return false
                        }
                    }
                }
                // The input is opened before the output, so a missing source never creates or
                // truncates the destination.
                val inputStream = activity.contentResolver?.openInputStream(source) ?: run {
                    result.error("MOVE_FAILED", "Failed to open input stream for source URI", null)
                    return false
                }
                inputStream.use { inp ->
                    val outputStream = activity.contentResolver?.openOutputStream(target) ?: run {
                        result.error("MOVE_FAILED", "Failed to open output stream for destination URI", null)
                        return false
                    }
                    outputStream.use { out -> inp.copyTo(out) }
                }
                return true
            } catch (e: Exception) {
                result.error("MOVE_FAILED", "Error copying file: " + e.message, null)
                return false
            }
        }
    }
}
