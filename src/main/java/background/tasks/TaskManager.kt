/*
 * Schedules, cancels and records background transfer tasks, and gathers many small callback
 * implementations into one object. enqueue sends a task either to JobScheduler (API 34+, priority
 * 0, with a notification config) or to a tagged work request. It then posts an enqueued status,
 * queues a notification update and saves the task in the preferences task map under
 * DownloaderPlugin.prefsLock. cancelTasksByIds holds the holding queue's mutex while it cancels.
 * cancelTaskById finds the same task again through the job id taskId.hashCode() and the tag
 * "taskId=<id>", so those keys must stay in step between the enqueue and cancel paths. The
 * companion also finds native libraries inside the app's APKs and resolves camera feature groups.
 */
package background.tasks

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.PersistableBundle
import android.util.Log
import attach.AttachListener
import bitmaps.BitmapProvider
import bytes.ByteBufferUtil
import camerainfo.CameraInfoInternal
import channels.BackgroundChannel
import com.bbflight.background_downloader.DataTaskWorker
import com.bbflight.background_downloader.DownloadTaskWorker
import com.bbflight.background_downloader.ParallelDownloadTaskWorker
import com.bbflight.background_downloader.UIDTJobService
import com.bbflight.background_downloader.UploadTaskWorker
import com.google.crypto.tink.shaded.protobuf.C_2
import com.google.firebase.messaging.v_2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import componentimpl.LibraryComponent
import components.ComponentContainer
import components.ComponentFactory
import describe.Describable
import downloader.DownloaderPlugin
import downloader.NotificationConfig
import downloader.NotificationService
import downloader.NotificationUpdate
import downloader.RequireWiFi
import downloader.ResumeData
import downloader.Task
import downloader.TaskStatus
import dynamite.ModuleVersions
import dynamite.VersionPolicy
import encoding.EncodeStrategy
import encoding.EncoderOptions
import encoding.ResourceEncoder
import engines.KeyFactorySource
import events.EventReceiver
import extractor.ExtractorOutput
import extractor.MultiHolder
import extractor.SeekMap
import extractor.TrackOutput
import featuregroups.FeatureGroupUseCaseType
import featuregroups.ResolvedFeatureGroup
import featureresults.FeatureGroupSupported
import featureresults.FeatureGroupUnsupported
import featureresults.UnsupportedUseCase
import featureresults.UseCaseMissing
import features.GroupableFeature
import gif.GifDrawable
import helpers.CameraLogger
import helpers.PreferencesProvider
import helpers.TaskMapStore
import helpers.WorkDataBytes
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.TreeSet
import java.util.regex.Pattern
import java.util.zip.ZipFile
import kotlin.concurrent.write
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import lifecycle.Lifecycle
import lifecycle.LifecycleListener
import loading.LoadErrorAction
import loading.Loader
import loading.LoaderCallback
import media.MediaInitializer
import mediasource.SourceLoadable
import modules.FailureListener
import network.NetworkRequestHolder
import notifications.NotificationCanceller
import requests.WorkRequestBuilder
import resolvers.DefaultFeatureGroupResolver
import resources.Resource
import selection.SelectionResult
import sessions.SessionConfig
import app.work.NetworkType
import app.work.OutOfQuotaPolicy
import app.work.WorkConstraints
import app.work.WorkData
import app.work.WorkInfoState
import work.WorkScheduler
import workers.TaskStatusUpdates
import app.work.WorkManagerHolder

/**
 * Most interface overrides below return a fixed value, create a fresh object, throw, or do
 * nothing; only the task methods read or change shared state, which lives in DownloaderPlugin's
 * static collections and in the preferences.
 */
class TaskManager : LoaderCallback<SourceLoadable>, BitmapProvider, kotlin.coroutines.f_2, EventReceiver,
    ExtractorOutput, VersionPolicy, ResourceEncoder<Resource<GifDrawable>>, Lifecycle, C_2, FailureListener,
    AttachListener, ComponentFactory<LibraryComponent>, MediaInitializer<ParcelFileDescriptor>, KeyFactorySource,
    Describable {

    companion object {
        /**
         * A static, nullable slot; it starts as null and nothing in this class assigns it.
         */
        @JvmField
        var instance: TaskManager? = null

        /**
         * Walks the APKs from getApkPaths in order and returns the first entry named
         * lib/<abi>/<libName>, trying the ABIs in the given order within each APK. For example,
         * with abis ["arm64-v8a", "x86"] it checks lib/arm64-v8a/<libName> before
         * lib/x86/<libName>. The returned holder carries the still-open ZipFile, so the caller
         * owns it and must close it. The result is null when no APK has a match.
         */
        @JvmStatic
        fun findLibraryInApks(
            context: Context,
            abis: Array<String>,
            libName: String,
            task: v_2
        ): MultiHolder? {
            for (apkPath in getApkPaths(context)) {
                var zipFile: ZipFile? = null
                // Up to five attempts to open the APK
                for (retries in 0..4) {
                    try {
                        zipFile = ZipFile(File(apkPath), ZipFile.OPEN_READ)
                        break
                    } catch (e: IOException) {
                    }
                }
                // All five opens failed, so this APK is skipped rather than ending the search.
                if (zipFile == null) {
                    continue
                }
                for (retries in 0..4) {
                    for (abi in abis) {
                        val soPath = "lib" + File.separatorChar + abi + File.separatorChar + libName
                        task.J("Looking for %s in APK %s...", soPath, apkPath)
                        val entry = zipFile.getEntry(soPath)
                        if (entry != null) {
                            // Both the open zip and the matching entry go back to the caller; the
                            // zip is deliberately not closed on this path.
                            val result = MultiHolder(28, false)
                            result.first = zipFile
                            result.second = entry
                            return result
                        }
                    }
                }
                // Only an APK that yielded no match is closed here, before the next path is tried.
                try {
                    zipFile.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        /**
         * Collects every ABI directory name under lib/ that contains libName, across all APKs. For
         * example, entry lib/x86_64/<libName> adds "x86_64", but lib/x86_64/sub/<libName> does not
         * match, because the group excludes the separator. The set removes duplicates across
         * splits, and APKs that fail to open are skipped. The array order follows HashSet
         * iteration, so callers should not rely on it.
         */
        @JvmStatic
        fun findLibraryAbis(context: Context, libName: String): Array<String> {
            val pattern =
                Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libName)
            val abis: MutableSet<String> = HashSet()
            for (apkPath in getApkPaths(context)) {
                var zipFile: ZipFile
                zipFile = try {
                    ZipFile(File(apkPath), ZipFile.OPEN_READ)
                } catch (ignored: IOException) {
                    continue
                }
                try {
                    val entries = zipFile.entries()
                    while (entries.hasMoreElements()) {
                        val entry = entries.nextElement()
                        val matcher = pattern.matcher(entry.name)
                        if (matcher.matches()) {
                            abis.add(matcher.group(1))
                        }
                    }
                } finally {
                    // Runs even when enumerating the entries throws, so each opened APK is
                    // released.
                    closeQuietly(zipFile)
                }
            }
            return abis.toTypedArray()
        }

        /**
         * Returns null when the session asks for no features at all. Otherwise it validates the
         * use cases and required features, drops preferred features whose use cases are absent,
         * and passes the rest to the resolver. Every outcome except FeatureGroupSupported becomes
         * an IllegalArgumentException whose message names the problem.
         */
        @JvmStatic
        fun resolveFeatureGroup(sessionConfig: SessionConfig, cameraInfo: CameraInfoInternal): ResolvedFeatureGroup? {
            val resolver = DefaultFeatureGroupResolver(cameraInfo)
            cameraInfo.getCameraId()
            CameraLogger.d("ResolvedFeatureGroup")
            val requiredFeatures = sessionConfig.requiredFeatures
            val preferredFeatures = sessionConfig.preferredFeatures
            // With no required and no preferred features there is nothing to resolve, and the null
            // result tells the caller so.
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                return null
            }
            val useCases = sessionConfig.useCases
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                throw IllegalArgumentException("Must have at least one required or preferred feature")
            }
            // First blocking problem found, otherwise the resolver's outcome
            val result: Any = run resolve@{
                for (useCase in useCases) {
                    // A single use case that maps to UNDEFINED rejects the whole configuration,
                    // before any feature is looked at.
                    if (FeatureGroupUseCaseType.from(useCase) == FeatureGroupUseCaseType.UNDEFINED) {
                        return@resolve UnsupportedUseCase(useCase)
                    }
                }
                // A required feature lacking its use case aborts at once with the UseCaseMissing
                // record, which names both the feature and the use cases it needs.
                for (feature in requiredFeatures) {
                    val missing = DefaultFeatureGroupResolver.findMissingUseCase(feature, useCases)
                    if (missing != null) {
                        return@resolve missing
                    }
                }
                val remainingFeatures = ArrayList<GroupableFeature>()
                // A preferred feature whose use case is missing is only logged and left out, so it
                // never fails the session.
                for (feature in preferredFeatures) {
                    val missing = DefaultFeatureGroupResolver.findMissingUseCase(feature, useCases)
                    if (missing != null) {
                        missing.toString()
                        CameraLogger.d("DefaultFeatureGroupResolver")
                    } else {
                        remainingFeatures.add(feature)
                    }
                }
                remainingFeatures.toString()
                CameraLogger.d("DefaultFeatureGroupResolver")
                resolver.resolve(sessionConfig, remainingFeatures, 0, emptyList())
            }
            when (result) {
                is FeatureGroupSupported -> {
                    val group = result.resolvedFeatureGroup
                    group.toString()
                    CameraLogger.d("ResolvedFeatureGroup")
                    return group
                }
                is FeatureGroupUnsupported -> throw IllegalArgumentException("Feature group is not supported")
                is UnsupportedUseCase -> throw IllegalArgumentException("${result.useCase} is not supported")
                is UseCaseMissing -> throw IllegalArgumentException(
                    "${result.requiredUseCases} must be added for ${result.feature}"
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Returns the base APK path first, followed by the split APK paths in their given order.
         * For example, base.apk with splits [a.apk, b.apk] gives [base.apk, a.apk, b.apk]. With no
         * splits the result holds just the base path.
         */
        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val appPaths: MutableList<String> = ArrayList()
            val applicationInfo = context.applicationInfo
            val sourceDirs = applicationInfo.splitSourceDirs
            if (sourceDirs == null || sourceDirs.size == 0) {
                appPaths.add(applicationInfo.sourceDir)
            } else {
                // One extra slot is allocated so the base path sits at index 0 ahead of the copied
                // splits.
                val appPaths1 = arrayOfNulls<String>(sourceDirs.size + 1)
                appPaths1[0] = applicationInfo.sourceDir
                System.arraycopy(sourceDirs, 0, appPaths1, 1, sourceDirs.size)
                @Suppress("UNCHECKED_CAST")
                return appPaths1 as Array<String>
            }
            return appPaths.toTypedArray()
        }

        /**
         * The global setting forAllTasks forces Wi‑Fi for every task, and asSetByTask defers to
         * the task's own flag. Any other setting yields false.
         */
        @JvmStatic
        fun taskRequiresWiFi(task: Task): Boolean {
            return DownloaderPlugin.requireWiFi == RequireWiFi.forAllTasks ||
                    DownloaderPlugin.requireWiFi == RequireWiFi.asSetByTask && task.requiresWiFi
        }

        /**
         * Accepts null and swallows IOException from close. Other exceptions still propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }

        /**
         * Maps taskType to a worker class: all three upload kinds share UploadTaskWorker, and
         * UriDownloadTask and DownloadTask share DownloadTaskWorker. An unknown type logs a
         * warning and returns null, which enqueue turns into a false result. The caller's input
         * data and constraints are set on the work spec. The tag "taskId=<id>" is what
         * cancelTaskById queries and cancels by, so its format must not change independently.
         */
        @JvmStatic
        fun buildWorkRequest(task: Task, inputData: WorkData, constraints: WorkConstraints): WorkRequestBuilder? {
            val builder = when (task.taskType) {
                "ParallelDownloadTask" -> WorkRequestBuilder(ParallelDownloadTaskWorker::class.java)
                "UriDownloadTask" -> WorkRequestBuilder(DownloadTaskWorker::class.java)
                "MultiUploadTask" -> WorkRequestBuilder(UploadTaskWorker::class.java)
                "UriUploadTask" -> WorkRequestBuilder(UploadTaskWorker::class.java)
                "DownloadTask" -> WorkRequestBuilder(DownloadTaskWorker::class.java)
                "UploadTask" -> WorkRequestBuilder(UploadTaskWorker::class.java)
                "DataTask" -> WorkRequestBuilder(DataTaskWorker::class.java)
                else -> {
                    Log.w("BackgroundDownloader", "Unknown taskType: " + task.taskType)
                    return null
                }
            }
            val tags = builder.tags
            builder.workSpec.input = inputData
            builder.workSpec.constraints = constraints
            tags.add("BackgroundDownloader")
            tags.add("taskId=" + task.taskId)
            tags.add("group=" + task.group)
            return builder
        }
    }

    /**
     * Precedence is the plugin's own channel, then a channel registered for taskId, then the
     * global backgroundChannel. enqueue passes no taskId, so its lookup uses the default key.
     */
    fun getBackgroundChannel(
        plugin: DownloaderPlugin? = null,
        taskId: String = "bgd_non_existent_id"
    ): BackgroundChannel? {
        if (plugin != null) {
            val channel = plugin.channel
            if (channel != null) {
                return channel
            }
        }
        return DownloaderPlugin.bgChannelByTaskId[taskId] ?: DownloaderPlugin.backgroundChannel
    }

    /**
     * endTracks, track and seekMap all throw, so this object cannot receive extractor output.
     */
    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    /**
     * Builds a new LibraryComponent on each call and ignores the container.
     */
    override fun create(container: ComponentContainer): LibraryComponent {
        return LibraryComponent()
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    override fun seekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    /**
     * Failures are only logged; nothing is retried.
     */
    override fun onModuleInstallFailed(exception: Exception) {
        LogInstrumentation.e("OptionalModuleUtils", "Failed to request modules install request", exception)
    }

    override fun onAttach() {
    }

    override fun getDescription(): String? {
        return null
    }

    /**
     * The listener is started at once and not stored, which is why removeListener has nothing to
     * undo.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    /**
     * Each call returns a new empty TreeSet, whose natural ordering requires mutually Comparable
     * elements.
     */
    override fun construct(): Any {
        return TreeSet<Any>()
    }

    override fun getEncodeStrategy(options: EncoderOptions): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * A null provider uses the default provider lookup. An algorithm with no implementation raises
     * NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getKeyFactory(s: String, provider: Provider?): Any {
        return if (provider == null) KeyFactory.getInstance(s) else KeyFactory.getInstance(s, provider)
    }

    /**
     * The remote query passes true only when there is no local version (localVersion 0). The
     * selection is 0 when neither version exists, -1 when the local version is at least as new as
     * the remote, and 1 when the remote is newer. For example, local 3 and remote 5 give 1, local
     * 5 and remote 5 give -1, and local 0 and remote 2 give 1.
     */
    override fun computeStatus(context: Context, moduleId: String, versions: ModuleVersions): SelectionResult {
        val result = SelectionResult()
        result.localVersion = versions.getLocalVersion(context, moduleId)
        result.remoteVersion = if (result.localVersion != 0) {
            versions.getRemoteVersion(context, moduleId, false)
        } else {
            versions.getRemoteVersion(context, moduleId, true)
        }
        result.selection = if (result.localVersion == 0 && result.remoteVersion == 0) {
            0
        } else if (result.localVersion >= result.remoteVersion) {
            -1
        } else {
            1
        }
        return result
    }

    /**
     * The extractor reads from the descriptor's underlying file. Failures surface as IOException.
     */
    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, streamId: ParcelFileDescriptor) {
        extractor.setDataSource(streamId.fileDescriptor)
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    /**
     * Writes the decoder's raw GIF bytes unchanged, which matches the SOURCE encode strategy
     * above. The read-only view has its own position, so the decoder's buffer position is left
     * untouched. An IOException returns false and is logged only when the GifEncoder tag allows
     * WARN.
     */
    override fun encodeGif(data: Resource<GifDrawable>, file: File, options: EncoderOptions): Boolean {
        val drawable = data.get()
        return try {
            ByteBufferUtil.toFile(drawable.state.frameLoader.gifDecoder.rawData.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                LogInstrumentation.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun onTrimMemory(level: Int) {
    }

    /**
     * Always allocates a new bitmap; no pool is kept.
     */
    override fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Recycles immediately, so the bitmap must not be used after this call.
     */
    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Behaves the same as obtainBitmap: nothing is reused.
     */
    override fun obtainReusableBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun onLoadCanceled(
        loadable: SourceLoadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {
    }

    override fun onReceive(time: Long, message: String) {}

    override fun onFinished() {
    }

    override fun onLoadCompleted(loadable: SourceLoadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
    }

    /**
     * Never retries, whatever the error or errorCount.
     */
    override fun onLoadError(
        loadable: SourceLoadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadErrorAction {
        return Loader.DONT_RETRY
    }

    /**
     * Points the retriever at the descriptor's file.
     */
    override fun setRetrieverSource(retriever: MediaMetadataRetriever, streamId: ParcelFileDescriptor) {
        retriever.setDataSource(streamId.fileDescriptor)
    }

    /**
     * Cancels one task through both scheduling paths. It first stops any active job, then on API
     * 34+ removes a matching pending JobScheduler job, and then cancels all work tagged with the
     * id. Each non-succeeded match is marked canceled, gets a canceled status update, is dropped
     * from the holding queue, and has its notification updated or removed. The result is false if
     * a work cancel operation fails, true if any work was found, and otherwise whether a job was
     * canceled.
     */
    suspend fun cancelTaskById(context: Context, taskId: String, workManager: WorkScheduler): Boolean {
        // Any running job for this id is stopped and awaited before statuses are posted.
        DownloaderPlugin.activeJobs[taskId]?.stopAndWait()
        var canceledJob = false
        if (Build.VERSION.SDK_INT >= 34) {
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
            // Uses the same id enqueue gives the job: taskId.hashCode().
            val pendingJob = jobScheduler.getPendingJob(taskId.hashCode())
            if (pendingJob != null) {
                val taskJson = pendingJob.extras.getString("Task")
                if (taskJson != null) {
                    try {
                        val task = Json.decodeFromString(Task.serializer(), taskJson)
                        // Different ids can share a hashCode, so the decoded task's id is checked
                        // before anything is canceled.
                        if (task.taskId == taskId) {
                            DownloaderPlugin.canceledTaskIds.add(taskId)
                            val prefs = PreferencesProvider.getPreferences(context)
                            TaskStatusUpdates.processStatusUpdate(task, TaskStatus.canceled, prefs, context = context)
                            DownloaderPlugin.holdingQueue?.cancelTask(task)
                            val notificationEntry = NotificationService.findTaskNotification(taskId)
                            // With no tracked notification entry, the notification with id
                            // taskId.hashCode() is cancelled; otherwise it is redrawn with the
                            // canceled status ordinal.
                            if (notificationEntry == null) {
                                NotificationCanceller(context).cancel(task.taskId.hashCode(), null)
                            } else {
                                val taskJsonString = Json.encodeToString(Task.serializer(), task)
                                val configJsonString = Json.encodeToString(
                                    NotificationConfig.serializer(),
                                    notificationEntry.notificationConfig
                                )
                                NotificationService.updateNotification(
                                    context,
                                    taskJsonString,
                                    configJsonString,
                                    TaskStatus.canceled.ordinal
                                )
                            }
                            jobScheduler.cancel(pendingJob.id)
                            canceledJob = true
                        }
                    } catch (e: Exception) {
                        Log.e("BackgroundDownloader", "Error decoding task from JobScheduler: $e")
                    }
                }
            }
        }
        // The blocking future get runs on the IO dispatcher so the caller's thread is not blocked.
        val workInfos = withContext(Dispatchers.IO) {
            workManager.getWorkInfosByTag("taskId=$taskId").get()
        }
        // With no tagged work, only the JobScheduler path decides: true if a job was canceled
        // here, false if neither path found the task.
        if (workInfos.isEmpty()) {
            return canceledJob
        }
        val prefs = PreferencesProvider.getPreferences(context)
        val tasksMap = TaskMapStore.getTaskMap(prefs)
        for (workInfo in workInfos) {
            // Succeeded work already finished, so it gets no canceled status, although its tag is
            // still cancelled below.
            if (workInfo.state != WorkInfoState.SUCCEEDED) {
                // The task comes from the persisted task map that enqueue writes. If it is
                // missing, only a debug log follows.
                val task = tasksMap[taskId]
                if (task != null) {
                    DownloaderPlugin.canceledTaskIds.add(task.taskId)
                    TaskStatusUpdates.processStatusUpdate(task, TaskStatus.canceled, prefs, context = context)
                    DownloaderPlugin.holdingQueue?.cancelTask(task)
                    val notificationEntry = NotificationService.findTaskNotification(taskId)
                    if (notificationEntry == null) {
                        NotificationCanceller(context).cancel(task.taskId.hashCode(), null)
                    } else {
                        val taskJsonString = Json.encodeToString(Task.serializer(), task)
                        val configJsonString = Json.encodeToString(
                            NotificationConfig.serializer(),
                            notificationEntry.notificationConfig
                        )
                        NotificationService.updateNotification(
                            context,
                            taskJsonString,
                            configJsonString,
                            TaskStatus.canceled.ordinal
                        )
                    }
                } else {
                    Log.d("BackgroundDownloader", "Could not find task with taskId $taskId to cancel")
                }
            }
            // The tag cancel sits inside the loop, so it is issued once per matching WorkInfo.
            val operation = workManager.cancelAllWorkByTag("taskId=$taskId")
            try {
                withContext(Dispatchers.IO) {
                    operation.result.get()
                }
            } catch (e: Throwable) {
                Log.w("BackgroundDownloader", "Unable to cancel taskId $taskId in operation: $operation")
                // A failed cancel operation returns false at once and skips any remaining
                // WorkInfos.
                return false
            }
        }
        return true
    }

    /**
     * The holding queue's mutex is held for the whole batch. Ids the queue itself removed are not
     * passed on, and each remaining id goes through cancelTaskById. The result is true only when
     * no call returned false.
     */
    suspend fun cancelTasksByIds(context: Context, taskIds: Iterable<String>): Boolean {
        val workManager = WorkManagerHolder.getInstance(context)
        // Without a holding queue no lock is taken and every id goes to cancelTaskById.
        DownloaderPlugin.holdingQueue?.stateMutex?.lock()
        try {
            val removedTaskIds = DownloaderPlugin.holdingQueue?.cancelTasksWithIds(context, taskIds) ?: emptyList()
            val filteredTaskIds = taskIds.filterNot { it in removedTaskIds }
            var result = true
            for (taskId in filteredTaskIds) {
                result = result && cancelTaskById(context, taskId, workManager)
            }
            return result
        } finally {
            // Unlocking in finally releases the mutex even when a cancel throws.
            DownloaderPlugin.holdingQueue?.stateMutex?.unlock()
        }
    }

    /**
     * Registers the task's channel and snapshot, clears old cancel and pause marks, and schedules
     * on one of two paths. After success it posts an enqueued status, queues a notification update
     * and saves the task into the persisted map. It returns false if scheduling fails or the
     * taskType is unknown; the registration steps before scheduling are not undone in that case.
     */
    suspend fun enqueue(
        context: Context,
        task: Task,
        notificationConfigJsonString: String?,
        resumeData: ResumeData?,
        initialDelayMs: Long = 0L,
        plugin: DownloaderPlugin? = null
    ): Boolean {
        val taskId = task.taskId
        val priority = task.priority
        Log.i("BackgroundDownloader", "Enqueuing task with id $taskId")
        // Called without a taskId, so the plugin's channel or the global channel is used.
        val channel = getBackgroundChannel(plugin)
        if (channel != null) {
            DownloaderPlugin.bgChannelByTaskId[taskId] = channel
        } else {
            Log.w("BackgroundDownloader", "Could not find backgroundChannel for taskId $taskId")
        }
        DownloaderPlugin.holdingQueue?.taskSnapshots?.put(taskId, task.snapshot())
        // Clearing these marks keeps a re-enqueued id from being treated as still canceled or
        // paused.
        DownloaderPlugin.canceledTaskIds.remove(taskId)
        DownloaderPlugin.pausedTaskIds.remove(taskId)
        val prefs = PreferencesProvider.getPreferences(context)
        val foregroundFileSize = prefs.getInt("com.bbflight.background_downloader.config.foregroundFileSize", -1)
        // For example, priority 0 with a config on API 33 takes the work request path, and
        // priority 1 never uses JobScheduler.
        val useJobScheduler =
            priority == 0 && notificationConfigJsonString != null && Build.VERSION.SDK_INT >= 34
        val requiresWiFi = taskRequiresWiFi(task)
        if (requiresWiFi) {
            // The id is recorded so other code can tell which tasks are waiting on Wi‑Fi.
            DownloaderPlugin.taskIdsRequiringWiFi.add(taskId)
        }
        val success: Boolean
        if (useJobScheduler) {
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
            val componentName = ComponentName(context, UIDTJobService::class.java)
            val extras = PersistableBundle()
            // The extra keys match the work data keys below, so workers on either path read the
            // same names.
            extras.putString("Task", Json.encodeToString(Task.serializer(), task))
            if (notificationConfigJsonString != null) {
                extras.putString("notificationConfig", notificationConfigJsonString)
            }
            if (resumeData != null) {
                extras.putString("tempFilename", resumeData.tempFilepath)
                extras.putLong("startByte", resumeData.requiredStartByte)
                extras.putString("eTag", resumeData.eTag)
            }
            // The job id is taskId.hashCode(), which cancelTaskById uses to find the pending job.
            val jobInfoBuilder = JobInfo.Builder(taskId.hashCode(), componentName)
                .setRequiredNetworkType(if (requiresWiFi) JobInfo.NETWORK_TYPE_UNMETERED else JobInfo.NETWORK_TYPE_ANY)
                .setRequiresCharging(false)
                .setExtras(extras)
            // Only a positive delay sets a minimum latency, while the work path below applies any
            // non-zero delay.
            if (initialDelayMs > 0L) {
                jobInfoBuilder.setMinimumLatency(initialDelayMs)
            }
            success = jobScheduler.schedule(jobInfoBuilder.build()) == JobScheduler.RESULT_SUCCESS
            if (!success) {
                Log.w("BackgroundDownloader", "Unable to schedule JobScheduler job for taskId $taskId")
            }
        } else {
            val dataMap = LinkedHashMap<String, Any?>()
            dataMap["Task"] = Json.encodeToString(Task.serializer(), task)
            if (notificationConfigJsonString != null) {
                dataMap["notificationConfig"] = notificationConfigJsonString
                // Only this path also keeps the config string in notificationConfigJsonStrings,
                // keyed by taskId.
                DownloaderPlugin.notificationConfigJsonStrings[taskId] = notificationConfigJsonString
            }
            if (resumeData != null) {
                dataMap["tempFilename"] = resumeData.tempFilepath
                dataMap["startByte"] = resumeData.requiredStartByte
                dataMap["eTag"] = resumeData.eTag
            }
            val inputData = WorkData(dataMap)
            WorkDataBytes.encode(inputData)
            val networkType = if (requiresWiFi) NetworkType.UNMETERED else NetworkType.CONNECTED
            val constraints = WorkConstraints(
                NetworkRequestHolder(null),
                networkType,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                emptySet()
            )
            // An unknown taskType stops here before anything is enqueued.
            val request = buildWorkRequest(task, inputData, constraints) ?: return false
            if (initialDelayMs != 0L) {
                request.setInitialDelay(initialDelayMs)
            }
            // Expedited only when priority is below 5 on API 31+. For example, priority 4 on API
            // 30 runs normally, and priority 5 is never expedited. When quota runs out, the work
            // runs as non-expedited.
            val expedited = priority < 5 && Build.VERSION.SDK_INT >= 31
            if (expedited) {
                val workSpec = request.workSpec
                workSpec.expedited = true
                workSpec.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            }
            val workManager = WorkManagerHolder.getInstance(context)
            success = try {
                val operation = try {
                    workManager.enqueue(request.build())
                } catch (e: IllegalStateException) {
                    if (!expedited) {
                        throw e
                    }
                    Log.i("BackgroundDownloader", "Could not enqueue expedited task, falling back to non-expedited")
                    val fallbackRequest = buildWorkRequest(task, inputData, constraints) ?: throw e
                    if (initialDelayMs != 0L) {
                        fallbackRequest.setInitialDelay(initialDelayMs)
                    }
                    workManager.enqueue(fallbackRequest.build())
                }
                // Waits for the enqueue to be accepted. Any throwable, including one from the
                // fallback, makes success false.
                operation.result.get()
                true
            } catch (e: Throwable) {
                Log.w("BackgroundDownloader", "Unable to start background request for taskId $taskId")
                false
            }
        }
        if (!success) {
            return false
        }
        // A delayed task pauses for at most 100 ms: a 5000 ms delay waits 100 ms, and a 30 ms
        // delay waits 30 ms.
        if (initialDelayMs != 0L) {
            delay(min(100L, initialDelayMs))
        }
        val enqueuedTaskIds = DownloaderPlugin.holdingQueue?.enqueuedTaskIds
        // The enqueued status is skipped when the holding queue already lists the id as enqueued.
        if (enqueuedTaskIds == null || !enqueuedTaskIds.contains(task.taskId)) {
            TaskStatusUpdates.processStatusUpdate(task, TaskStatus.enqueued, prefs, context = context)
        }
        NotificationService.enqueueNotificationUpdate(
            NotificationUpdate(context, task, notificationConfigJsonString),
            true
        )
        // The read-modify-write runs under the write lock so concurrent writers do not drop each
        // other's entries. apply updates the in-memory preferences at once and writes to disk
        // asynchronously.
        DownloaderPlugin.prefsLock.write {
            val tasksMap = TaskMapStore.getTaskMap(prefs)
            tasksMap[task.taskId] = task
            val editor = prefs.edit()
            editor.putString(
                "com.bbflight.background_downloader.taskMap.v2",
                Json.encodeToString(MapSerializer(String.serializer(), Task.serializer()), tasksMap)
            )
            editor.apply()
        }
        return true
    }
}
