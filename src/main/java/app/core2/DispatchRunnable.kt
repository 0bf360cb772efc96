/*
 * Runs one of many unrelated jobs from a single Runnable, chosen by the integer kind. Each
 * constructor stores kind, payload and target. run() switches on kind and casts payload and target
 * to the types that branch expects, so a caller must pair each kind with matching objects or the
 * cast fails at run time. The jobs include a bounded-dispatcher worker loop, startup of the
 * measurement core, consent and session handling, connection-resolution UI, billing timeouts, task
 * continuations and restoring background-fetch configs. Kinds 11, 13 and 22 hand off to private
 * methods, and any kind without a branch runs target and then advances a serial queue.
 */
package app.core2

import android.app.AlertDialog
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.StrictMode
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ProgressBar
import apis.ApiClient
import apis.ApiKey
import apis.ApiManager
import apis.ClientHolder
import apis.FailedConnection
import apis.LifecycleFragment
import apis.PackageAddedReceiver
import apis.ResolutionHelper
import billing.BillingResultListener
import callbacks.MultiCallback
import com.android.billingclient.api.A_2
import com.android.billingclient.api.b_2
import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.gms.internal.measurement.L_2
import com.google.android.gms.internal.measurement.U_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.u1_2
import com.google.android.gms.internal.play_billing.g1_2
import com.google.android.gms.internal.play_billing.v_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import compat.ReceiverRegistration
import compat.RecreationMethods
import components.ComponentBase
import concurrent.FutureResults
import connect.ConnectionCallback
import coroutines.CoroutineErrors
import coroutines.SuspendedContinuation
import customtabs.WarmupCallback
import dispatchers.BoundedDispatcher
import dispatchers.DispatchSupport
import fetch.ConfigBuilder
import fetch.FetchConfig
import fetch.FetchScheduler
import formatting.Messages
import futures.TrackedFuture
import gms.AvailabilityChecker
import gms.ConnectionOutcome
import gms.ServicesState
import gmscommon.AccountAccessor
import gmscommon.Checks
import gmscommon.ErrorMessages
import gmscommon.RemoteClient
import gmscommon.ScopedClient
import health.HealthMonitor
import instantapps.InstantAppChecks
import instantapps.PackageWrapper
import measurement.AppDescriptor
import measurement.AppIdResolver
import measurement.AppIdentity
import measurement.ComponentHost
import measurement.ConditionalProperty
import measurement.ConsentSettings
import measurement.ConsentType
import measurement.ConsentValue
import measurement.DelayedRunnable
import measurement.DmaConsent
import measurement.EnvironmentInfo
import measurement.Flags
import measurement.LifecycleComponent
import measurement.MeasurementApi
import measurement.MeasurementCore
import app.plugin.bridge.MeasurementLogger
import measurement.MeasurementService
import measurement.MeasurementUtils
import measurement.ScheduledTask
import measurement.ServiceAction
import measurement.ServiceClient
import measurement.ServiceStub
import measurement.ServiceTask
import measurement.TcfPreferenceListener
import measurement.TriggerUri
import measurement.UploadScheduler
import models.StateSource
import nodes.MultiNode
import receivers.MultiReceiver
import references.TrackedReference
import runners.MultiRunnable
import scheduling.DispatchMarker
import serial.SerialQueue
import slots.SharedSlot
import sources.StateSourceStore
import startup.StartupArgs
import tasks.CompletionTask
import tasks.ResultContinuation
import tasks.TaskExecutionException
import tasks.TaskRunners
import threading.ThreadChecks
import threads.ThreadSettings
import transport.TransportHub
import views.ListenerList
import views.ViewHost
import views.ViewListener
import java.lang.ref.ReferenceQueue
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashSet
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holds no lock or state beyond its three fields, so the same instance can be queued again.
 * runWorkerLoop and the kind 12 branch re-post this object rather than a copy.
 */
class DispatchRunnable : Runnable {

    /**
     * Selects the branch in run(). Kinds 0 through 26 have their own branches. Any other value
     * runs target as a Runnable and then advances the SerialQueue held in payload.
     */
    @JvmField
    val kind: Int
    /**
     * Declared var only because runWorkerLoop overwrites it with each task it polls. Every other
     * branch reads it once, together with target, as the inputs its kind expects.
     */
    @JvmField
    var payload: Any?
    @JvmField
    val target: Any?

    constructor(kind: Int, payload: Any?, target: Any?) {
        // General form with kind first. It can build any branch, as long as payload and target fit
        // that kind's casts.
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Same fields as the first constructor, in the order target, payload, flag, kind. The Boolean
     * argument is not stored.
     */
    constructor(target: Any?, payload: Any?, ignored: Boolean, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Builds a kind 20 job, which adds task to the service's pending list. The marker argument is
     * not stored.
     */
    constructor(marker: DispatchMarker?, service: MeasurementService?, task: Runnable?) {
        kind = 20
        payload = service
        target = task
    }

    /**
     * Builds a kind 16 job, which looks up the session id for api's owner and returns it to
     * receiver.
     */
    constructor(api: MeasurementApi, receiver: L_2?) {
        kind = 16
        payload = receiver
        target = api
    }

    /**
     * Drains tasks from the BoundedDispatcher in target, starting with the Runnable already in
     * payload, and returns when pollTask yields null. From the sixteenth task on, it asks the
     * delegate dispatcher before every further task whether dispatch is needed. If it is, the loop
     * re-dispatches this same object and returns, so the remaining queue continues in a later run
     * instead of holding this thread.
     */
    private fun runWorkerLoop() {
        try {
            // Never reset, so once it reaches 16 the dispatch check runs on every later iteration.
            // For example, tasks 1 to 15 run back to back, and the check first happens after task
            // 16.
            var fairnessCounter = 0
            while (true) {
                try {
                    (payload as Runnable).run()
                } catch (e: Throwable) {
                    // A task's failure goes to the coroutine error handler with an empty context
                    // instead of ending the loop, so later queued tasks still run.
                    CoroutineErrors.handle(e, EmptyCoroutineContext)
                }
                // The next task replaces payload, which is why payload is mutable. A null poll
                // means the queue is empty and the worker stops.
                val next = (target as BoundedDispatcher).pollTask() ?: return
                payload = next
                // After 16 tasks in a row, hand the thread back if the dispatcher wants to dispatch.
                if (++fairnessCounter >= 16) {
                    val limited = target as BoundedDispatcher
                    // When the check says dispatch is needed, this object is handed back to the
                    // delegate dispatcher and the loop ends. Otherwise the loop keeps running
                    // tasks on this thread.
                    if (DispatchSupport.isDispatchNeeded(limited.delegateDispatcher, limited)) {
                        val current = target as BoundedDispatcher
                        DispatchSupport.dispatch(current.delegateDispatcher, current, this)
                        return
                    }
                }
            }
        } catch (e: Throwable) {
            // Reached only by a throwable that escapes the loop body, for example from pollTask,
            // the error handler or dispatch. The dispatcher's running-worker count is decremented
            // under its worker lock before the throwable is rethrown, so the count drops for this
            // worker.
            val limited = target as BoundedDispatcher
            synchronized(limited.workerLock) {
                BoundedDispatcher.RUNNING_WORKERS.decrementAndGet(limited)
            }
            throw e
        }
    }

    /**
     * Startup of the measurement core, and it must run on the scheduler's worker thread. It first
     * creates and registers the environment, identity, lifecycle and bound-service components.
     * Next it initializes utils, prefs, identity and the upload scheduler in that order. Each of
     * those four throws if already initialized and adds one to initializedComponents. After that
     * come logging, receiver registration, consent defaults, TCF, first-open time, app id change
     * handling and trigger-URI scheduling. The app-opened flag is set last.
     */
    private fun initializeMeasurement() {
        val core = target as MeasurementCore
        val startup = payload as StartupArgs
        val scheduler = core.scheduler
        val logger = core.logger
        val prefs = core.prefs
        val utils = core.utils
        // The scheduler must be active and this must be its worker thread before anything is
        // created. Components created below rely on later work being on that thread.
        MeasurementCore.ensureActive(scheduler)
        scheduler.checkOnWorkerThread()
        val config = core.config
        val environment = EnvironmentInfo(core)
        environment.registerStandalone()
        core.environmentInfo = environment
        // Start parameters may be absent. In that case the dynamite version passed to AppIdentity
        // is 0.
        val parameters = startup.parameters as U_2?
        val dynamiteVersion = if (parameters == null) 0L else parameters.d
        val timestamp = startup.timestamp
        val appIdentity = AppIdentity(core, timestamp, dynamiteVersion)
        appIdentity.register()
        core.appIdentity = appIdentity
        val lifecycleComponent = LifecycleComponent(core)
        lifecycleComponent.register()
        core.lifecycleComponent = lifecycleComponent
        val serviceClient = ServiceClient(core)
        serviceClient.register()
        core.boundService = serviceClient

        // The owner is captured before the double-initialization check. It is also used later for
        // the random-id warning, the app receiver and the class lookup.
        val utilsInitialized = utils.initialized
        val utilsOwner = utils.owner as MeasurementCore
        if (utilsInitialized) {
            throw IllegalStateException("Can't initialize twice")
        }
        utils.checkOnWorkerThread()
        // A zero draw is retried once with the same SecureRandom. If the second draw is also zero,
        // only an internal warning is logged, and the drawn value is stored in randomSeed.
        val random: Random = SecureRandom()
        var randomId = random.nextLong()
        if (randomId == 0L) {
            randomId = random.nextLong()
            if (randomId == 0L) {
                val utilsLogger = (utils.owner as MeasurementCore).logger
                MeasurementCore.ensureActive(utilsLogger)
                utilsLogger.internalWarning.log("Utils falling back to Random for random id")
            }
        }
        utils.randomSeed.set(randomId)
        utilsOwner.initializedComponents.incrementAndGet()
        utils.initialized = true

        // Opens the measurement prefs file in private mode. hasBeenOpened keeps the value read
        // before the write, so it is false on a first run even though has_been_opened is now
        // stored as true.
        if (prefs.initialized) {
            throw IllegalStateException("Can't initialize twice")
        }
        val sharedPreferences = (prefs.owner as MeasurementCore).context
            .getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
        prefs.sharedPreferences = sharedPreferences
        prefs.hasBeenOpened = sharedPreferences.getBoolean("has_been_opened", false)
        if (!prefs.hasBeenOpened) {
            val editor = prefs.sharedPreferences.edit()
            editor.putBoolean("has_been_opened", true)
            editor.apply()
        }
        // The flag is clamped to at least zero, but checkArgument then needs it strictly positive.
        // For example, a flag of -5 becomes 0 and the argument check fails. A flag of 86400000
        // passes unchanged.
        val windowMillis = Math.max(0L, Flags.healthMonitorWindow.get(null) as Long)
        val monitor = HealthMonitor()
        monitor.prefs = prefs
        Checks.checkNotEmpty("health_monitor")
        Checks.checkArgument(windowMillis > 0L)
        monitor.startKey = "health_monitor:start"
        monitor.countKey = "health_monitor:count"
        monitor.valueKey = "health_monitor:value"
        monitor.windowMillis = windowMillis
        prefs.healthMonitor = monitor
        (prefs.owner as MeasurementCore).initializedComponents.incrementAndGet()
        prefs.initialized = true

        // Identity setup fills package, installer, version and name, then the app id, safelisted
        // events and instant-app flag, before it counts itself initialized.
        val identity = core.appIdentity
        if (identity.initialized) {
            throw IllegalStateException("Can't initialize twice")
        }
        val identityOwner = identity.owner as MeasurementCore
        val identityLogger = identityOwner.logger
        MeasurementCore.ensureActive(identityLogger)
        identityLogger.verbose.log("sdkVersion bundled with app, dynamiteVersion", identity.sdkVersion, identity.dynamiteVersion)
        val context = identityOwner.context
        val packageName = context.packageName
        val packageManager = context.packageManager
        val emptyAppId = ""
        var versionName: String? = "Unknown"
        var installerPackage: String? = "unknown"
        // Int.MIN_VALUE is the version code kept whenever package info cannot be read, including
        // when the PackageManager is null.
        var versionCode = Int.MIN_VALUE
        var appName: String
        if (packageManager == null) {
            MeasurementCore.ensureActive(identityLogger)
            identityLogger.error.log(MeasurementLogger.safeString(packageName), "PackageManager is null, app identity information might be inaccurate. appId")
            versionCode = Int.MIN_VALUE
            appName = "Unknown"
            versionName = "Unknown"
        } else {
            try {
                installerPackage = packageManager.getInstallerPackageName(packageName)
            } catch (e: IllegalArgumentException) {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.error.log(MeasurementLogger.safeString(packageName), "Error retrieving app installer package name. appId")
            }
            // A null installer becomes manual_install, com.android.vending becomes an empty
            // string, and any other installer name is stored as returned. A lookup that threw
            // IllegalArgumentException keeps the preset "unknown".
            if (installerPackage == null) {
                installerPackage = "manual_install"
            } else if ("com.android.vending" == installerPackage) {
                installerPackage = ""
            }
            appName = "Unknown"
            // A null label or an empty label leaves appName as Unknown. A null PackageInfo resets
            // all three values to their unknown defaults.
            try {
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                if (packageInfo != null) {
                    val applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo!!)
                    if (!TextUtils.isEmpty(applicationLabel)) {
                        appName = applicationLabel.toString()
                    } else {
                        appName = "Unknown"
                    }
                    versionName = packageInfo.versionName
                    versionCode = packageInfo.versionCode
                } else {
                    versionCode = Int.MIN_VALUE
                    appName = "Unknown"
                    versionName = "Unknown"
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // The package is not found, so versionName and appName keep the Unknown values set
                // before the lookup, and versionCode is reset.
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.error.log("Error retrieving package info. appId, appName", MeasurementLogger.safeString(packageName), appName)
                versionCode = Int.MIN_VALUE
            }
        }
        identity.packageName = packageName
        identity.installerPackage = installerPackage
        identity.versionName = versionName
        identity.versionCode = versionCode
        identity.appName = appName
        identity.initialTimestamp = 0L
        // Only logs the reason for the collection state. State 0 is the enabled case, and 1, 3, 4,
        // 6, 7 and 8 each have a message. Any other value, such as 2 or 5, logs the general
        // disabled message plus an internal error.
        val collectionState = identityOwner.getCollectionState()
        when (collectionState) {
            0 -> {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.verbose.log("App measurement collection enabled")
            }
            1 -> {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.info.log("App measurement deactivated via the manifest")
            }
            3 -> {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)")
            }
            4 -> {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.info.log("App measurement disabled via the manifest")
            }
            6 -> {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.warning.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics")
            }
            7 -> {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.info.log("App measurement disabled via the global data collection setting")
            }
            8 -> {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.info.log("App measurement disabled due to denied storage consent")
            }
            else -> {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.info.log("App measurement disabled")
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.internalError.log("Invalid scion state in identity")
            }
        }
        // Reset before resolving, so an IllegalStateException from the resolver leaves it at this
        // value. An empty resolved id also maps back to it.
        identity.resolvedAppId = ""
        try {
            val resolved = AppIdResolver.resolve(context, identityOwner.overrideAppId)
            identity.resolvedAppId = if (!TextUtils.isEmpty(resolved)) resolved else emptyAppId
            if (collectionState == 0) {
                MeasurementCore.ensureActive(identityLogger)
                identityLogger.verbose.log("App measurement enabled for app package, google app id", identity.packageName, identity.resolvedAppId)
            }
        } catch (e: IllegalStateException) {
            MeasurementCore.ensureActive(identityLogger)
            identityLogger.error.log("Fetching Google App Id failed with exception. appId", MeasurementLogger.safeString(packageName), e)
        }
        // The safelist comes from a string-array resource whose id is stored in the app metadata
        // under analytics.safelisted_events. Missing metadata, a missing key or a missing resource
        // each leave the list null.
        var safelisted: List<String>? = null
        identity.safelistedEvents = null
        val identityConfig = identityOwner.config
        val configOwner = identityConfig.owner as MeasurementCore
        Checks.checkNotEmpty("analytics.safelisted_events")
        val metadata = identityConfig.getMetadata()
        val resourceId: Int?
        if (metadata == null) {
            val configLogger = configOwner.logger
            MeasurementCore.ensureActive(configLogger)
            configLogger.error.log("Failed to load metadata: Metadata bundle is null")
            resourceId = null
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            resourceId = metadata.getInt("analytics.safelisted_events")
        } else {
            resourceId = null
        }
        // getInt on the metadata bundle is used only when the key exists, so a null resourceId
        // means there is nothing to load.
        if (resourceId != null) {
            try {
                val stringArray = configOwner.context.resources.getStringArray(resourceId)
                if (stringArray != null) {
                    safelisted = Arrays.asList(*stringArray)
                }
            } catch (e: Resources.NotFoundException) {
                val configLogger = configOwner.logger
                MeasurementCore.ensureActive(configLogger)
                configLogger.error.log(e, "Failed to load string array from metadata: resource not found")
            }
        }
        val candidates = safelisted
        // The list is accepted only when it is non-empty and every name passes checkEventName. For
        // example, if the second of three names fails, the block returns early and
        // safelistedEvents stays null. A null list falls through and assigns null.
        run assign@{
            if (candidates != null) {
                if (candidates.isEmpty()) {
                    MeasurementCore.ensureActive(identityLogger)
                    identityLogger.warning.log("Safelisted event list is empty. Ignoring")
                    return@assign
                }
                for (eventName in candidates) {
                    val identityUtils = identityOwner.utils
                    MeasurementCore.ensurePresent(identityUtils)
                    if (!identityUtils.checkEventName("safelisted event", eventName)) {
                        return@assign
                    }
                }
            }
            identity.safelistedEvents = candidates
        }
        // The instant-app check runs only when a PackageManager was available. Otherwise the flag
        // is 0.
        if (packageManager != null) {
            identity.instantAppFlag = if (InstantAppChecks.isInstantApp(context)) 1 else 0
        } else {
            identity.instantAppFlag = 0
        }
        (identity.owner as MeasurementCore).initializedComponents.incrementAndGet()
        identity.initialized = true

        val uploadScheduler = UploadScheduler(core)
        uploadScheduler.register()
        core.uploadScheduler = uploadScheduler
        if (uploadScheduler.initialized) {
            throw IllegalStateException("Can't initialize twice")
        }
        // The JobScheduler service is cast as nullable, so the upload scheduler may hold null
        // here.
        uploadScheduler.jobScheduler = (uploadScheduler.owner as MeasurementCore).context.getSystemService("jobscheduler") as JobScheduler?
        (uploadScheduler.owner as MeasurementCore).initializedComponents.incrementAndGet()
        uploadScheduler.initialized = true

        MeasurementCore.ensureActive(logger)
        val debugChannel = logger.debug
        val infoChannel = logger.info
        val verboseChannel = logger.verbose
        val errorChannel = logger.error
        config.getSdkVersion()
        // config.getSdkVersion() is called, but the logged version is the constant on this line.
        infoChannel.log(133005L, "App measurement initialized, version")
        MeasurementCore.ensureActive(logger)
        infoChannel.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE")
        val appId = appIdentity.getAppId()
        if (utils.isDebugApp(appId, config.debugAppProperty)) {
            MeasurementCore.ensureActive(logger)
            infoChannel.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.")
        } else {
            MeasurementCore.ensureActive(logger)
            infoChannel.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app $appId")
        }
        MeasurementCore.ensureActive(logger)
        debugChannel.log("Debug-level message logging enabled")
        val expectedComponents = core.expectedComponents
        val initializedComponents = core.initializedComponents
        // A mismatch between expected and counted components is only logged. Startup continues and
        // started is still set to true.
        if (expectedComponents != initializedComponents.get()) {
            MeasurementCore.ensureActive(logger)
            errorChannel.log("Not all components initialized", core.expectedComponents, initializedComponents.get())
        }
        core.started = true

        val launchParameters = startup.parameters as U_2?
        val startTime = core.startTimeMillis
        val api = core.api
        val workerScheduler = core.scheduler
        MeasurementCore.ensureActive(workerScheduler)
        workerScheduler.checkOnWorkerThread()
        MeasurementCore.ensureRegistered(core.uploadScheduler)
        // The app receiver is registered when trigger-URI fetching is enabled and ad-services
        // status is 1, or when uploads are eligible. The upload itself is scheduled only in the
        // eligible case, using the upload-delay flag.
        val eligibility = core.uploadScheduler.getUploadEligibility()
        val eligible = u1_2.CLIENT_UPLOAD_ELIGIBLE
        V3_2.a()
        val triggerUrisEnabled = config.isEnabled(null, Flags.triggerUriFetching)
        val scheduleUpload = eligibility == eligible
        var registerReceiver = false
        if (triggerUrisEnabled) {
            utils.checkOnWorkerThread()
            if (utils.getAdServicesStatus() == 1L) {
                registerReceiver = true
            }
        }
        if (registerReceiver || scheduleUpload) {
            utils.checkOnWorkerThread()
            val filter = IntentFilter()
            filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")
            filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE")
            // One receiver owned by the utils owner handles both the triggers-available and
            // batches-available actions.
            val receiver = MultiReceiver(11, utilsOwner, false)
            ReceiverRegistration.register(utilsOwner.context, receiver, filter, 2)
            val ownerLogger = utilsOwner.logger
            MeasurementCore.ensureActive(ownerLogger)
            ownerLogger.debug.log("Registered app receiver")
            if (scheduleUpload) {
                MeasurementCore.ensureRegistered(core.uploadScheduler)
                core.uploadScheduler.scheduleUpload(Flags.uploadDelay.get(null) as Long?)
            }
        }

        val instanceIdPref = prefs.instanceIdPref
        val storedConsent = prefs.getConsent()
        val storedSource = storedConsent.source
        // Manifest defaults for ad and analytics storage are read with false as the second
        // argument, and UNINITIALIZED means the manifest sets nothing.
        val adStorage = config.getManifestConsent("google_analytics_default_allow_ad_storage", false)
        val analyticsStorage = config.getManifestConsent("google_analytics_default_allow_analytics_storage", false)
        val uninitialized = ConsentValue.UNINITIALIZED
        var consent: ConsentSettings?
        if ((adStorage != uninitialized || analyticsStorage != uninitialized) &&
            ConsentSettings.canOverride(-10, prefs.getPreferences().getInt("consent_source", 100))
        ) {
            // Manifest consent is built with source -10, and only when ConsentSettings.canOverride
            // allows -10 over the stored consent_source. A missing stored source is read as 100.
            val map = EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)
            map[ConsentType.AD_STORAGE] = adStorage
            map[ConsentType.ANALYTICS_STORAGE] = analyticsStorage
            consent = ConsentSettings(map, -10)
        } else {
            // With no usable manifest consent, an existing app id and a stored source of 0, 10, 30
            // or 40 cause ConsentSettings(-10) to be set with flag false. The stored consent is
            // then the one applied below.
            if (!TextUtils.isEmpty(core.getIdentity().getGoogleAppId()) &&
                (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)
            ) {
                MeasurementCore.ensureInitialized(api)
                val defaultConsent = ConsentSettings(-10)
                api.setConsent(defaultConsent, false)
            }
            consent = null
        }
        if (consent != null) {
            MeasurementCore.ensureInitialized(api)
            api.setConsent(consent, true)
        } else {
            consent = storedConsent
        }
        MeasurementCore.ensureInitialized(api)
        val apiOwner = api.owner as MeasurementCore
        // Applies whichever consent was chosen: the manifest consent if one was built, otherwise
        // the consent read from prefs at the start of this step.
        api.applyConsent(consent)
        prefs.checkOnWorkerThread()
        // Only the source of the stored DMA consent is needed, and it decides which of the three
        // branches below may write a new DMA consent.
        val dmaSource = DmaConsent.parse(prefs.getPreferences().getString("dma_consent_settings", null)).source
        // The ad-personalization default is only logged. No consent is set from it here.
        val adPersonalization = config.getManifestConsent("google_analytics_default_allow_ad_personalization_signals", true)
        if (adPersonalization != uninitialized) {
            MeasurementCore.ensureActive(logger)
            verboseChannel.log(adPersonalization, "Default ad personalization consent from Manifest")
        }
        val adUserData = config.getManifestConsent("google_analytics_default_allow_ad_user_data", true)
        // First branch: a manifest ad-user-data value wins when source -10 may override the stored
        // DMA source.
        if (adUserData != uninitialized && ConsentSettings.canOverride(-10, dmaSource)) {
            MeasurementCore.ensureInitialized(api)
            val map = EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)
            map[ConsentType.AD_USER_DATA] = adUserData
            api.setDmaConsent(DmaConsent(map, -10, null, null), true)
        } else if (!TextUtils.isEmpty(core.getIdentity().getGoogleAppId()) && (dmaSource == 0 || dmaSource == 30)) {
            // Second branch: with an app id and a stored DMA source of 0 or 30, an all-null DMA
            // consent with source -10 is set.
            MeasurementCore.ensureInitialized(api)
            api.setDmaConsent(DmaConsent(null as Boolean?, -10, null as Boolean?, null as String?), true)
        } else if (TextUtils.isEmpty(core.getIdentity().getGoogleAppId()) && launchParameters != null) {
            // Third branch: with no app id, DMA consent comes from the launch bundle with source
            // 30. It is set only if at least one of its values is not UNINITIALIZED. For example,
            // a bundle whose values are all UNINITIALIZED sets nothing.
            val launchBundle = launchParameters.v
            if (launchBundle != null && ConsentSettings.canOverride(30, dmaSource)) {
                val dmaConsent = DmaConsent.fromBundle(30, launchBundle)
                for (value in dmaConsent.settings.values) {
                    if (value as ConsentValue != ConsentValue.UNINITIALIZED) {
                        MeasurementCore.ensureInitialized(api)
                        api.setDmaConsent(dmaConsent, true)
                        break
                    }
                }
            }
        }
        // TCF handling runs when the manifest flag is absent or true. Only an explicit false skips
        // it.
        val tcfEnabled = config.getManifestBoolean("google_analytics_tcf_data_enabled")
        if (tcfEnabled == null || tcfEnabled) {
            MeasurementCore.ensureActive(logger)
            debugChannel.log("TCF client enabled.")
            MeasurementCore.ensureInitialized(api)
            api.checkOnWorkerThread()
            val apiLogger = apiOwner.logger
            MeasurementCore.ensureActive(apiLogger)
            apiLogger.debug.log("Register tcfPrefChangeListener.")
            // The task and listener are created once per api instance. Registration on the default
            // prefs and refreshTcfData still run every time this block runs.
            if (api.tcfListener == null) {
                api.tcfTask = ScheduledTask(api, apiOwner, 2)
                api.tcfListener = TcfPreferenceListener(api)
            }
            val ownerPrefs = apiOwner.prefs
            MeasurementCore.ensurePresent(ownerPrefs)
            ownerPrefs.getDefaultPreferences().registerOnSharedPreferenceChangeListener(api.tcfListener)
            MeasurementCore.ensureInitialized(api)
            api.refreshTcfData()
        }
        // The first-open time is written only while it is still zero, so later starts keep the
        // earliest value.
        val firstOpenTime = prefs.firstOpenTime
        if (firstOpenTime.get() == 0L) {
            MeasurementCore.ensureActive(logger)
            verboseChannel.log(startTime, "Persisting first open")
            firstOpenTime.set(startTime)
        }
        MeasurementCore.ensureInitialized(api)
        val diagnostics = api.consentDiagnostics
        // Stored consent diagnostics are cleared only when they are both active and expired.
        if (diagnostics.isActive() && diagnostics.isExpired()) {
            val diagnosticsPrefs = diagnostics.owner.prefs
            MeasurementCore.ensurePresent(diagnosticsPrefs)
            diagnosticsPrefs.consentDiagnosticsPref.write(null)
        }
        // When upload is impossible, problems are logged only if measurement is enabled. The
        // receiver and service checks are skipped for instant-app callers and when the config has
        // a service override.
        if (!core.isUploadPossible()) {
            if (core.isEnabled()) {
                if (!utils.hasPermission("android.permission.INTERNET")) {
                    MeasurementCore.ensureActive(logger)
                    errorChannel.log("App is missing INTERNET permission")
                }
                if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    MeasurementCore.ensureActive(logger)
                    errorChannel.log("App is missing ACCESS_NETWORK_STATE permission")
                }
                val coreContext = core.context
                if (!PackageWrapper.of(coreContext).isCallerInstantApp() && !config.hasServiceOverride()) {
                    if (!MeasurementUtils.isReceiverEnabled(coreContext)) {
                        MeasurementCore.ensureActive(logger)
                        errorChannel.log("AppMeasurementReceiver not registered/enabled")
                    }
                    if (!MeasurementUtils.isServiceEnabled(coreContext)) {
                        MeasurementCore.ensureActive(logger)
                        errorChannel.log("AppMeasurementService not registered/enabled")
                    }
                }
                MeasurementCore.ensureActive(logger)
                errorChannel.log("Uploading is not possible. App measurement disabled")
            }
        } else {
            // With an app id present, the stored gmp_app_id is compared and then overwritten with
            // the current id. A missing stored id skips the comparison and is simply written.
            if (!TextUtils.isEmpty(core.getIdentity().getGoogleAppId())) {
                val currentAppId = core.getIdentity().getGoogleAppId()
                prefs.checkOnWorkerThread()
                val storedAppId = prefs.getPreferences().getString("gmp_app_id", null)
                val currentEmpty = TextUtils.isEmpty(currentAppId)
                val storedEmpty = TextUtils.isEmpty(storedAppId)
                if (!currentEmpty && !storedEmpty) {
                    Checks.checkNotNull(currentAppId)
                    // A changed id, for example stored id x and current id y, clears every pref
                    // except measurement_enabled. It also clears the local store, resets the
                    // service connection, sets first open to this start and clears the instance
                    // id.
                    if (currentAppId != storedAppId) {
                        MeasurementCore.ensureActive(logger)
                        infoChannel.log("Rechecking which service to use due to a GMP App Id change")
                        prefs.checkOnWorkerThread()
                        prefs.checkOnWorkerThread()
                        val measurementEnabled: Boolean?
                        if (prefs.getPreferences().contains("measurement_enabled")) {
                            measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true)
                        } else {
                            measurementEnabled = null
                        }
                        // measurement_enabled is read before clear() and written back afterwards,
                        // so it is the only pref that survives the reset.
                        val editor = prefs.getPreferences().edit()
                        editor.clear()
                        editor.apply()
                        if (measurementEnabled != null) {
                            prefs.checkOnWorkerThread()
                            val restoreEditor = prefs.getPreferences().edit()
                            restoreEditor.putBoolean("measurement_enabled", measurementEnabled)
                            restoreEditor.apply()
                        }
                        core.getLocalStore().clearData()
                        core.boundService.disconnect()
                        core.boundService.resetConnection()
                        firstOpenTime.set(startTime)
                        instanceIdPref.write(null)
                    }
                }
                val latestAppId = core.getIdentity().getGoogleAppId()
                prefs.checkOnWorkerThread()
                val editor = prefs.getPreferences().edit()
                editor.putString("gmp_app_id", latestAppId)
                editor.apply()
            }
            // Without analytics-storage consent the stored instance id is cleared, so the cached
            // id set next is whatever remains in the pref.
            if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                instanceIdPref.write(null)
            }
            MeasurementCore.ensureInitialized(api)
            val instanceId = instanceIdPref.read()
            api.cachedAppInstanceId.set(instanceId)
            // The class lookup only tests whether remote config is present. If it is absent, any
            // stored rollouts value is cleared and a warning is logged.
            try {
                utilsOwner.context.classLoader.loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig")
            } catch (e: ClassNotFoundException) {
                val rolloutsPref = prefs.rolloutsPref
                if (!TextUtils.isEmpty(rolloutsPref.read())) {
                    MeasurementCore.ensureActive(logger)
                    logger.internalWarning.log("Remote config removed with active feature rollouts")
                    rolloutsPref.write(null)
                }
            }
            if (!TextUtils.isEmpty(core.getIdentity().getGoogleAppId())) {
                val enabled = core.isEnabled()
                val storedPreferences = prefs.sharedPreferences
                // Deferred collection is written only when neither the prefs nor the config
                // already define it. Its value is the opposite of the enabled state.
                if ((if (storedPreferences == null) true else !storedPreferences.contains("deferred_analytics_collection")) &&
                    !config.hasDeferredCollectionFlag()
                ) {
                    prefs.setDeferredCollection(!enabled)
                }
                // Collection starts only when enabled. The engagement restart, the instance-id
                // fetch and the default parameters below run whenever an app id exists.
                if (enabled) {
                    MeasurementCore.ensureInitialized(api)
                    api.startCollection()
                }
                val sessionTracker = core.sessionTracker
                MeasurementCore.ensureInitialized(sessionTracker)
                sessionTracker.engagementTimer.restart()
                core.getServiceClient().fetchAppInstanceId(AtomicReference<String>())
                core.getServiceClient().sendDefaultParameters(prefs.defaultEventParameters.getBundle())
            }
        }
        V3_2.a()
        if (config.isEnabled(null, Flags.triggerUriFetching)) {
            utils.checkOnWorkerThread()
            if (utils.getAdServicesStatus() == 1L) {
                // The trigger-URI fetch waits until some time after boot. The target time is the
                // boot-delay flag in milliseconds plus up to 4999 ms of jitter.
                val bootDelaySeconds = (Flags.bootDelaySeconds.get(null) as Int).toLong()
                val jitter = Random().nextInt(5000)
                // Delay is max(500, boot delay ms + jitter - elapsed realtime). For example, 90 s,
                // 1200 ms jitter and 60000 ms since boot give 31200 ms. With 200000 ms since boot
                // the sum is negative, so the delay is 500.
                val delay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime())
                if (delay > 500L) {
                    MeasurementCore.ensureActive(logger)
                    verboseChannel.log(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis")
                }
                MeasurementCore.ensureInitialized(api)
                api.checkOnWorkerThread()
                // The trigger task is created lazily once per api and rescheduled with the
                // computed delay.
                if (api.triggerUriTask == null) {
                    api.triggerUriTask = ScheduledTask(api, apiOwner, 0)
                }
                api.triggerUriTask.schedule(delay)
            }
        }
        // Set as the final step, so it is only true after the whole startup above has completed
        // without throwing.
        prefs.appOpenedFlag.set(true)
    }

    /**
     * Runs for kind 22. It reads the listener under the delegate's lock and passes the payload
     * task to it. If no listener is set, nothing happens.
     */
    private fun notifyCompletion() {
        val completion = target as CompletionTask
        synchronized(completion.delegate) {
            val listener = completion.listener as OnCompleteListener<Any?>?
            if (listener != null) {
                listener.onComplete(payload as Task<Any?>)
            }
        }
    }

    /**
     * Only kind 0 has a custom form. It appends one node holding the callback to the helper's
     * chain. Every other kind uses the default Object form.
     */
    override fun toString(): String = when (kind) {
        0 -> {
            val helper = ToStringBuilder(DispatchRunnable::class.java.simpleName)
            val callback = target as ProgressFutureCallback
            val node = MultiNode(21, false)
            (helper.tail as MultiNode).next = node
            helper.tail = node
            node.value = callback
            helper.toString()
        }
        else -> super.toString()
    }

    /**
     * Dispatches on kind. Each branch casts payload and target to its own expected types, so a
     * mismatched pairing fails with ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 delivers a finished progress future to its callback. A stored
                // FailureState goes straight to onFailure without reading the value.
                val state = (payload as SettableValueFuture).state
                val failure: Throwable? = if (state is FailureState) state.exception else null
                if (failure == null) {
                    var value: Any? = null
                    try {
                        val future: ResultFuture = payload as SettableValueFuture
                        // A future that is not done raises IllegalStateException. That exception
                        // and any other throwable from reading the value go to onFailure. An
                        // ExecutionException passes its cause instead.
                        if (!future.isDone()) {
                            throw IllegalStateException(Messages.format("Future was expected to be done: %s", future))
                        }
                        var interrupted = false
                        try {
                            // get() is retried until it returns, however many interrupts occur.
                            // The interrupt flag is restored once afterwards, so the caller still
                            // sees that an interrupt happened.
                            while (true) {
                                try {
                                    value = future.get()
                                    break
                                } catch (e: InterruptedException) {
                                    interrupted = true
                                }
                            }
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    } catch (e: ExecutionException) {
                        (target as ProgressFutureCallback).onFailure(e.cause)
                        return
                    } catch (e: Throwable) {
                        (target as ProgressFutureCallback).onFailure(e)
                        return
                    }
                    val callback = target as ProgressFutureCallback
                    // Only a progress of 1.0 or more is stored in the tracker and reported. For
                    // example, 0.5 updates nothing, and 1.0 sets the progress, refreshes and
                    // reports with the callback's key, source and extra.
                    val progress = value as Float
                    if (progress >= 1.0f) {
                        val tracker = callback.tracker
                        val floatValue = progress
                        synchronized(tracker.lock) {
                            tracker.progress = floatValue
                            tracker.refresh(false)
                        }
                        callback.tracker.report(callback.reportKey, callback.reportSource, progress, callback.reportExtra)
                    }
                    // The busy flag is cleared on every non-failure path, whether or not progress
                    // was reported.
                    callback.tracker.busy.set(false)
                } else {
                    (target as ProgressFutureCallback).onFailure(failure)
                }
            }
            1 -> {
                val outcome = payload as ConnectionOutcome
                val callback = target as ConnectionCallback
                val manager = callback.manager as ApiManager
                val client = callback.client as ApiClient
                // Kind 1 applies a connection outcome to the client holder registered under the
                // callback's api key. If no holder is registered, the outcome is dropped.
                val holder = manager.clientHolders.get(callback.apiKey as ApiKey) as ClientHolder?
                if (holder != null) {
                    // Error code 0 is success. Any other code is passed to the holder's failure
                    // handler unchanged.
                    if (outcome.errorCode == 0) {
                        callback.signedIn = true
                        // A client that does not require sign-in gets its remote service right
                        // away. The scopes are the scoped client's scopes only if that client
                        // reports it needs sign-in, otherwise an empty set.
                        if (!client.requiresSignIn()) {
                            try {
                                val scopedClient = client as ScopedClient
                                val scopes: Set<*> = if (scopedClient.requiresSignIn()) scopedClient.scopes else Collections.EMPTY_SET
                                (client as RemoteClient).getRemoteService(null, scopes)
                            } catch (e: SecurityException) {
                                LogInstrumentation.e("GoogleApiManager", "Failed to get service from broker. ", e)
                                (client as RemoteClient).disconnect("Failed to get service from broker.")
                                // A SecurityException from the broker disconnects the client and
                                // is reported to the holder as an outcome with code 10.
                                holder.onConnectionFailed(ConnectionOutcome(10, null, null), null)
                            }
                        } else if (callback.signedIn) {
                            // For clients that require sign-in, the service is requested only when
                            // an account accessor has been stored on the callback. The callback's
                            // own scopes are used.
                            val accessor = callback.accountAccessor as AccountAccessor?
                            if (accessor != null) {
                                val scopes = callback.scopes as Set<*>
                                (client as RemoteClient).getRemoteService(accessor, scopes)
                            }
                        }
                    } else {
                        holder.onConnectionFailed(outcome, null)
                    }
                }
            }
            2 -> {
                val helper = target as ResolutionHelper
                // Kind 2 resolves a failed connection, but only while the helper is started.
                // Otherwise the failure is ignored.
                if (helper.started) {
                    val failedConnection = payload as FailedConnection
                    val outcome = failedConnection.outcome
                    // A failure that carries a resolution is handed to GoogleApiActivity through
                    // the fragment, with request code 1 and notify_manager set to false.
                    if (outcome.errorCode != 0 && outcome.resolution != null) {
                        val fragment = helper.fragment
                        val activity = helper.getActivity()
                        val resolution = outcome.resolution
                        Checks.checkNotNull(resolution)
                        val clientId = failedConnection.clientId
                        val intent = Intent(activity, GoogleApiActivity::class.java)
                        intent.putExtra("pending_intent", resolution)
                        intent.putExtra("failing_client_id", clientId)
                        intent.putExtra("notify_manager", false)
                        (fragment as LifecycleFragment).startActivityForResult(intent, 1)
                    } else {
                        val activity = helper.getActivity()
                        val errorCode = outcome.errorCode
                        val availability = helper.availability
                        // Without a resolution, the availability checker's error dialog is shown
                        // whenever it can build a resolution intent for the code.
                        if (availability.getErrorResolutionIntent(errorCode, activity, null) != null) {
                            availability.showErrorDialog(helper.getActivity(), helper.fragment as LifecycleFragment, outcome.errorCode, helper)
                        } else if (outcome.errorCode == 18) {
                            // Error code 18 shows an indeterminate progress dialog with the
                            // message for code 18. It then registers a PACKAGE_ADDED receiver for
                            // the package scheme, tied to a callback built from this object and
                            // the dialog.
                            val validContext = helper.getActivity()
                            val progressBar = ProgressBar(validContext, null, android.R.attr.progressBarStyleLarge)
                            progressBar.isIndeterminate = true
                            progressBar.visibility = View.VISIBLE
                            val builder = AlertDialog.Builder(validContext)
                            builder.setView(progressBar)
                            builder.setMessage(ErrorMessages.getMessage(validContext, 18))
                            builder.setPositiveButton("", null)
                            val resultDialog = builder.create()
                            AvailabilityChecker.showDialog(validContext, resultDialog, "GooglePlayServicesUpdatingDialog", helper)
                            val ctx: Context = helper.getActivity().applicationContext
                            val updateCallback = MultiCallback(this, resultDialog, false, 26)
                            val filter = IntentFilter("android.intent.action.PACKAGE_ADDED")
                            filter.addDataScheme("package")
                            val receiver = PackageAddedReceiver(updateCallback)
                            ReceiverRegistration.register(ctx, receiver, filter, 2)
                            receiver.context = ctx
                            // If services are not updating at this point, the wait ends at once:
                            // the failure is cleared, the helper is told the dialog closed, the
                            // dialog is dismissed and the receiver is removed.
                            if (!ServicesState.isUpdating(ctx)) {
                                val current = target as ResolutionHelper
                                current.failedConnection.set(null)
                                current.onDialogClosed()
                                if (resultDialog.isShowing) {
                                    resultDialog.dismiss()
                                }
                                // Unregistering under the receiver's lock and then nulling its
                                // context means a second attempt finds null and does not
                                // unregister again.
                                synchronized(receiver) {
                                    val registered = receiver.context as Context?
                                    if (registered != null) {
                                        registered.unregisterReceiver(receiver)
                                    }
                                    receiver.context = null
                                }
                            }
                        } else {
                            // All remaining codes clear the stored failure before passing it to
                            // onFailed with the failing client id.
                            val clientId = failedConnection.clientId
                            helper.failedConnection.set(null)
                            helper.onFailed(outcome, clientId)
                        }
                    }
                }
            }
            3 -> {
                val threadSettings = target as ThreadSettings
                // Kind 3 runs payload on the current thread. When network use is forbidden, any
                // network call on this thread kills the process. The policy is set on the thread
                // and is not restored afterwards.
                if (threadSettings.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
                }
                // Every throwable from the task is swallowed. It is logged only when the executor
                // tag is loggable at ERROR.
                try {
                    (payload as Runnable).run()
                } catch (e: Throwable) {
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        LogInstrumentation.e("GlideExecutor", "Request threw uncaught throwable", e)
                    }
                }
            }
            4 -> {
                val continuation = target as SuspendedContinuation<Any?>
                val future = payload as TrackedFuture
                // Kind 4 resumes a coroutine from a finished future. Cancellation cancels the
                // continuation with no cause, and a normal result resumes it with the value.
                if (future.isCancelled) {
                    continuation.cancel(null)
                } else {
                    try {
                        continuation.resumeWith(Result.success(FutureResults.getDone(future)))
                    } catch (e: ExecutionException) {
                        // A failed future resumes the continuation with the unwrapped cause rather
                        // than the ExecutionException.
                        val cause = e.cause
                        continuation.resumeWith(Result.failure(cause!!))
                    }
                }
            }
            5 -> {
                val token = target
                val activityThread = payload
                try {
                    // Kind 5 stops an activity through reflection, with target as the token and
                    // payload as the activity thread. The variant that takes a reason string is
                    // used when available.
                    val performStopWithReason = RecreationMethods.performStopWithReason
                    if (performStopWithReason != null) {
                        performStopWithReason.invoke(activityThread, token, false, "AppCompat recreation")
                    } else {
                        RecreationMethods.performStop.invoke(activityThread, token, false)
                    }
                } catch (e: RuntimeException) {
                    // Only a plain RuntimeException whose message starts with Unable to stop is
                    // rethrown. For example, an IllegalStateException with that message is a
                    // subclass, so it is caught here and not rethrown.
                    if (e.javaClass == RuntimeException::class.java && e.message != null && e.message!!.startsWith("Unable to stop")) {
                        throw e
                    }
                } catch (e: Throwable) {
                    // Any other failure of the reflective call is logged and not rethrown.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }
            }
            6 -> {
                val referenceQueue = payload as ReferenceQueue<*>
                // Kind 6 clears tracked references while the tracking set is non-empty. remove()
                // blocks, so the emptiness check only runs between dequeued references.
                while (!(target as Set<*>).isEmpty()) {
                    try {
                        val ref = referenceQueue.remove() as TrackedReference
                        // A reference that is no longer in its registry is skipped and not cleared
                        // again. An interrupt while waiting just restarts the loop.
                        if (!ref.registry.remove(ref)) {
                            continue
                        }
                        ref.clear()
                    } catch (e: InterruptedException) {
                        // Nothing to do here.
                    }
                }
            }
            7 -> {
                val slot = payload as SharedSlot
                // Kind 7 claims the slot for this thread. checkState fails if another thread
                // already holds it, so two runs cannot overlap on one slot.
                Checks.checkState((slot.ownerThread as AtomicReference<Thread?>).getAndSet(Thread.currentThread()) == null)
                val task = target as Runnable
                try {
                    task.run()
                } catch (e: Throwable) {
                    // On failure the slot is still released and the next task scheduled. An error
                    // during that cleanup is attached as suppressed, and the original throwable is
                    // rethrown.
                    try {
                        (slot.ownerThread as AtomicReference<Thread?>).set(null)
                        slot.scheduleNext()
                    } catch (e2: Throwable) {
                        e.addSuppressed(e2)
                    }
                    throw e
                }
                (slot.ownerThread as AtomicReference<Thread?>).set(null)
                // The same release and scheduling happen after a normal run, so every completed
                // task advances the slot.
                slot.scheduleNext()
            }
            8 -> {
                val client = payload as b_2
                val listener = target as BillingResultListener
                val reason = g1_2.EXECUTE_ASYNC_TIMEOUT
                val result = A_2.k
                // Kind 8 reports a timeout: the client is called with 13, the result A_2.k and the
                // async-timeout reason. The listener then receives that same result.
                client.I(13, result, reason)
                listener.onResult(result)
            }
            9 -> {
                val future = payload as Future<*>
                // Kind 9 acts as a watchdog. A future that is already done or cancelled is left
                // alone.
                if (future.isDone() || future.isCancelled()) {
                    return
                }
                val runnable = target as Runnable?
                future.cancel(true)
                // Otherwise the future was cancelled with interruption. After the log line, the
                // optional target Runnable runs.
                v_2.h("BillingClient", "Async task is taking too long, cancel it!")
                runnable?.run()
            }
            // Kind 10 passes the listener, result A_2.k and the async-timeout reason to the
            // client's o method, with a null last argument.
            10 -> {
                (payload as b_2).o(target as BillingResultListener, A_2.k, g1_2.EXECUTE_ASYNC_TIMEOUT, null)
            }
            // Kind 11 runs the worker loop and kind 13 runs measurement startup.
            11 -> runWorkerLoop()
            12 -> {
                val host = payload as ComponentHost
                // Kind 12 requires the host to be ready. On the main thread it re-posts this same
                // object to the host's scheduler, so the work runs off the main thread.
                host.checkReady()
                if (ThreadChecks.isMainThread()) {
                    host.getScheduler().post(this)
                } else {
                    val delayed = target as DelayedRunnable
                    // scheduledAt is cleared before firing, so a second run of the same job does
                    // nothing. For example, 1234 becomes 0 and fires, and the next run reads 0 and
                    // skips.
                    val wasScheduled = delayed.scheduledAt != 0L
                    delayed.scheduledAt = 0L
                    if (wasScheduled) {
                        delayed.fire()
                    }
                }
            }
            13 -> initializeMeasurement()
            14 -> {
                val service = (target as ServiceStub).service
                service.ensureStarted()
                val property = payload as ConditionalProperty
                // Kind 14: a null attribute value removes the conditional property and any other
                // value stores it. Both require a non-null app id and a known app descriptor. An
                // unknown app is ignored.
                if (property.attribute.getValue() == null) {
                    val appId = property.appId
                    Checks.checkNotNull(appId)
                    val descriptor = service.findAppDescriptor(appId)
                    if (descriptor != null) {
                        service.removeConditionalProperty(property, descriptor)
                    }
                } else {
                    val appId = property.appId
                    Checks.checkNotNull(appId)
                    val descriptor = service.findAppDescriptor(appId)
                    if (descriptor != null) {
                        service.storeConditionalProperty(property, descriptor)
                    }
                }
            }
            15 -> {
                val stub = target as ServiceStub
                stub.service.ensureStarted()
                val service = stub.service
                // Kind 15 registers and then processes the app on the service's worker thread. The
                // descriptor's app id must be non-empty.
                service.getScheduler().checkOnWorkerThread()
                service.ensureReady()
                val descriptor = payload as AppDescriptor
                Checks.checkNotEmpty(descriptor.appId)
                service.registerApp(descriptor)
                service.processApp(descriptor)
            }
            16 -> {
                val receiver = payload as L_2
                val api: ComponentBase = target as MeasurementApi
                val core = api.owner as MeasurementCore
                val sessionTracker = core.sessionTracker
                MeasurementCore.ensureInitialized(sessionTracker)
                val sessionOwner = sessionTracker.owner as MeasurementCore
                val sessionPrefs = sessionOwner.prefs
                MeasurementCore.ensurePresent(sessionPrefs)
                // Kind 16 gives back a session id only when analytics storage is granted, the
                // session has not expired at the current wall-clock time, and the stored id is
                // non-zero.
                val sessionId: Long?
                if (!sessionPrefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    val sessionLogger = sessionOwner.logger
                    MeasurementCore.ensureActive(sessionLogger)
                    sessionLogger.warning.log("Analytics storage consent denied; will not get session id")
                    sessionId = null
                } else {
                    MeasurementCore.ensurePresent(sessionPrefs)
                    val storedSessionId = sessionPrefs.sessionId
                    // For example, a stored id of 0, or a session that has expired, yields null,
                    // and the receiver is then given null.
                    if (!sessionPrefs.isSessionExpired(System.currentTimeMillis()) && storedSessionId.get() != 0L) {
                        sessionId = storedSessionId.get()
                    } else {
                        sessionId = null
                    }
                }
                if (sessionId != null) {
                    val utils = core.utils
                    MeasurementCore.ensurePresent(utils)
                    utils.returnLong(receiver, sessionId)
                } else {
                    // A RemoteException while sending null to the receiver is logged, not
                    // rethrown.
                    try {
                        receiver.G(null)
                    } catch (e: RemoteException) {
                        val coreLogger = core.logger
                        MeasurementCore.ensureActive(coreLogger)
                        coreLogger.error.log(e, "getSessionId failed with exception")
                    }
                }
            }
            17 -> {
                val api: ComponentBase = target as MeasurementApi
                val core = api.owner as MeasurementCore
                val prefs = core.prefs
                val logger = core.logger
                MeasurementCore.ensurePresent(prefs)
                prefs.checkOnWorkerThread()
                prefs.checkOnWorkerThread()
                // Kind 17 stores a proposed DMA consent. The stored settings are parsed again here
                // rather than taken from a cache.
                val stored = DmaConsent.parse(prefs.getPreferences().getString("dma_consent_settings", null))
                val proposed = payload as DmaConsent
                val proposedSource = proposed.source
                // The new value is written only when its source may override the stored source.
                // Otherwise it is logged as lower precedence and dropped.
                if (ConsentSettings.canOverride(proposedSource, stored.source)) {
                    val editor = prefs.getPreferences().edit()
                    editor.putString("dma_consent_settings", proposed.serialized)
                    editor.apply()
                    MeasurementCore.ensureActive(logger)
                    logger.verbose.log(proposed, "Setting DMA consent(FE)")
                    val apiCore = api.owner as MeasurementCore
                    // After a write, the service is notified. The remote path always sends a
                    // ServiceAction, while the local path sends a ServiceTask only when the client
                    // can send.
                    if (apiCore.getServiceClient().usesRemoteService()) {
                        val client = apiCore.getServiceClient()
                        client.checkOnWorkerThread()
                        client.checkInitialized()
                        client.runOnService(ServiceAction(client, 1))
                    } else {
                        val client = apiCore.getServiceClient()
                        client.checkOnWorkerThread()
                        client.checkInitialized()
                        if (client.canSend()) {
                            val descriptor = client.buildAppDescriptor(false)
                            client.runOnService(ServiceTask(client, descriptor, 1))
                        }
                    }
                } else {
                    MeasurementCore.ensureActive(logger)
                    logger.info.log(proposedSource, "Lower precedence consent source ignored, proposed source")
                }
            }
            18 -> {
                val api = payload as MeasurementApi
                api.checkOnWorkerThread()
                // Kind 18 does nothing below API 30. On API 30 or higher it queues triggers on the
                // worker thread.
                if (Build.VERSION.SDK_INT >= 30) {
                    val triggers = target as List<TriggerUri>
                    val prefs = (api.owner as MeasurementCore).prefs
                    MeasurementCore.ensurePresent(prefs)
                    val timestamps = prefs.getTriggerTimestamps() as SparseArray<Long>
                    for (trigger in triggers) {
                        val source = trigger.source
                        // A trigger is skipped when its source already has a stored timestamp at
                        // or after its own. For example, stored 100 skips a trigger at 100 and
                        // queues one at 101.
                        if (timestamps.contains(source) && timestamps.get(source) >= trigger.timestamp) {
                            continue
                        }
                        api.getPendingTriggers().add(trigger)
                    }
                    // Processing runs after the loop even if every trigger was skipped.
                    api.processTriggers()
                }
            }
            19 -> {
                val appMeasurementDynamiteService = target as AppMeasurementDynamiteService
                val utils = appMeasurementDynamiteService.h.utils
                MeasurementCore.ensurePresent(utils)
                val core = appMeasurementDynamiteService.h
                // Kind 19 reports the collection-enabled setting to the receiver in payload, with
                // an unset value sent as false.
                val collectionEnabled = core.collectionEnabled != null && core.collectionEnabled
                utils.returnBoolean(payload as L_2, collectionEnabled)
            }
            20 -> {
                val service = payload as MeasurementService
                service.ensureStarted()
                val task = target as Runnable
                service.getScheduler().checkOnWorkerThread()
                // Kind 20 creates the pending list on first use and then appends. Tasks run
                // through runPendingTasks on the worker thread, not directly here.
                if (service.pendingTasks == null) {
                    service.pendingTasks = ArrayList()
                }
                service.pendingTasks.add(task)
                service.runPendingTasks()
            }
            21 -> {
                TransportHub.getInstance()
                // Kind 21 wraps the single state source in a one-element array for the bulk
                // insert.
                val stateSources = arrayOf(payload as StateSource)
                (target as StateSourceStore).dao.insertAll(stateSources)
            }
            22 -> notifyCompletion()
            23 -> {
                val completion = target as CompletionTask
                // Kind 23 chains a task. The continuation gets the payload task's result, and its
                // returned task is linked to completion.
                val task = try {
                    (completion.delegate as ResultContinuation).then((payload as Task<*>).i())
                } catch (e: TaskExecutionException) {
                    // A TaskExecutionException is unwrapped when its cause is an Exception. A
                    // CancellationException marks the completion canceled, and any other exception
                    // fails it.
                    if (e.cause is Exception) {
                        completion.setException(e.cause as Exception)
                        return
                    }
                    completion.setException(e)
                    return
                } catch (e: CancellationException) {
                    completion.markCanceled()
                    return
                } catch (e: Exception) {
                    completion.setException(e)
                    return
                }
                // A continuation that returns null fails the completion with NullPointerException
                // instead of leaving it pending.
                if (task == null) {
                    completion.setException(NullPointerException("Continuation returned null"))
                } else {
                    // The completion is attached to the returned task three times on the immediate
                    // executor, so it hears about the task's outcome on whatever thread completes
                    // it.
                    val executor = TaskRunners.immediate
                    task.d(executor, completion)
                    task.c(executor, completion)
                    task.a(executor, completion)
                }
            }
            24 -> {
                val registry = (target as ViewHost).registry
                // Kind 24 creates the listener list on first use and then adds the payload
                // listener.
                if (registry.listeners == null) {
                    registry.listeners = ListenerList()
                }
                registry.listeners.add(payload as ViewListener)
            }
            25 -> {
                val arrayList = ArrayList<FetchConfig>()
                val context = payload as Context
                // Kind 25 rebuilds fetch configs from the saved task-id set, which defaults to an
                // empty set. Each id has its own prefs file named TSBackgroundFetch followed by a
                // colon and the id.
                val taskIds = context.getSharedPreferences("TSBackgroundFetch", Context.MODE_PRIVATE)
                    .getStringSet("tasks", HashSet<String>())
                if (taskIds != null) {
                    for (taskId in taskIds) {
                        val builder = ConfigBuilder()
                        val taskConfig = context.getSharedPreferences("TSBackgroundFetch:$taskId", Context.MODE_PRIVATE)
                        // Each key overrides the builder default only when present in that task's
                        // file, so missing keys keep ConfigBuilder's defaults.
                        if (taskConfig.contains("taskId")) {
                            builder.taskId = taskConfig.getString("taskId", taskId)
                        }
                        if (taskConfig.contains("isFetchTask")) {
                            builder.isFetchTask = taskConfig.getBoolean("isFetchTask", builder.isFetchTask)
                        }
                        if (taskConfig.contains("minimumFetchInterval")) {
                            val minimumFetchInterval = taskConfig.getInt("minimumFetchInterval", builder.minimumFetchInterval)
                            // A stored interval below 1 is ignored. For example, 0 keeps the
                            // default, and 15 replaces it.
                            if (minimumFetchInterval >= 1) {
                                builder.minimumFetchInterval = minimumFetchInterval
                            }
                        }
                        if (taskConfig.contains("stopOnTerminate")) {
                            builder.stopOnTerminate = taskConfig.getBoolean("stopOnTerminate", builder.stopOnTerminate)
                        }
                        if (taskConfig.contains("requiredNetworkType")) {
                            builder.setRequiredNetworkType(taskConfig.getInt("requiredNetworkType", builder.requiredNetworkType))
                        }
                        if (taskConfig.contains("requiresBatteryNotLow")) {
                            builder.requiresBatteryNotLow = taskConfig.getBoolean("requiresBatteryNotLow", builder.requiresBatteryNotLow)
                        }
                        if (taskConfig.contains("requiresCharging")) {
                            builder.requiresCharging = taskConfig.getBoolean("requiresCharging", builder.requiresCharging)
                        }
                        if (taskConfig.contains("requiresDeviceIdle")) {
                            builder.requiresDeviceIdle = taskConfig.getBoolean("requiresDeviceIdle", builder.requiresDeviceIdle)
                        }
                        if (taskConfig.contains("requiresStorageNotLow")) {
                            builder.requiresStorageNotLow = taskConfig.getBoolean("requiresStorageNotLow", builder.requiresStorageNotLow)
                        }
                        if (taskConfig.contains("startOnBoot")) {
                            builder.startOnBoot = taskConfig.getBoolean("startOnBoot", builder.startOnBoot)
                        }
                        if (taskConfig.contains("jobService")) {
                            builder.jobService = taskConfig.getString("jobService", null)
                        }
                        if (taskConfig.contains("forceAlarmManager")) {
                            builder.forceAlarmManager = taskConfig.getBoolean("forceAlarmManager", builder.forceAlarmManager)
                        }
                        if (taskConfig.contains("periodic")) {
                            builder.periodic = taskConfig.getBoolean("periodic", builder.periodic)
                        }
                        if (taskConfig.contains("delay")) {
                            builder.delay = taskConfig.getLong("delay", builder.delay)
                        }
                        // Configs are collected in the set's iteration order, and the code does
                        // not sort them.
                        arrayList.add(FetchConfig(builder))
                    }
                }
                // The rebuilt list is posted to the main handler inside a MultiRunnable of kind
                // 23, so the list is used on the main thread.
                FetchScheduler.getMainHandler().post(MultiRunnable(this, arrayList, false, 23))
            }
            26 -> {
                val warmupCallback = target as WarmupCallback
                // Kind 26 forwards the payload bundle to the warmup callback.
                warmupCallback.callback.onWarmupCompleted(payload as Bundle)
            }
            else -> {
                // Any other kind runs target and then advances the SerialQueue in payload.
                try {
                    (target as Runnable).run()
                } finally {
                    // In finally, so the queue moves on under its lock even when the task throws.
                    synchronized((payload as SerialQueue).lock) {
                        (payload as SerialQueue).scheduleNext()
                    }
                }
            }
        }
    }
}
