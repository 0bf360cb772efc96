/*
 * Implements several unrelated callback interfaces on one class, with the integer type choosing
 * which behaviour each interface method takes. As a factory it hands out executors from
 * ExecutorsRegistrar. As a method-call handler it either starts file encryption or decryption on a
 * worker executor, or clears Mini App profiles. As a feature callback it forwards the boolean to a
 * type-selected tracker method.
 */
package app.plugin2

import android.content.Context
import app.miniapp.MiniAppPlugin
import app.miniapp.PageState
import app.support.ProfileNames
import channel.MethodCall
import channel.MethodCallHandler
import channel.MethodResult
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import components.DependencyContainer
import components.InstanceFactory
import components.RegistrarProcessor
import crypto.FileCryptoTask
import crypto.FileCryptoWorker
import events.Event
import events.EventConsumer
import features.FeatureCallback
import features.FeatureCheckCallback
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ScheduledExecutorService
import kotlin.text.t_2
import models.CardModel
import tasks.TaskContinuation
import versions.VersionExtractor

class PluginHandler(val type: Int) : VersionExtractor,
    MethodCallHandler, RegistrarProcessor, EventConsumer, InstanceFactory, FeatureCallback, FeatureCheckCallback, TaskContinuation {

    override fun create(container: DependencyContainer): Any {
        // Types 6, 7 and 8 return the executors held by ExecutorsRegistrar.a, .c and .b
        // respectively. Any other type returns CardModel.INSTANCE.
        return when (type) {
            6 -> { ExecutorsRegistrar.a.get()
            as ScheduledExecutorService }
            7 -> { ExecutorsRegistrar.c.get()
            as ScheduledExecutorService }
            8 -> { ExecutorsRegistrar.b.get()
            as ScheduledExecutorService }
            else -> {
                val lazyExecutor = ExecutorsRegistrar.a
                CardModel.INSTANCE
            }
        }
    }

    override fun consume(event: Event) {
    }

    /**
     * The task is not inspected; every call yields the constant 403.
     */
    override fun then(task: Task<*>): Any {
        return 403
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        // Type 2 handles file crypto calls. Every other type, including those used for factories
        // and callbacks, falls to the Mini App clearing branch.
        when (type) {
            2 -> {
                val action = call.method
                if (action != "encryptFile" && action != "decryptFile") {
                    result.notImplemented()
                    return
                }
                val decrypt = call.method == "decryptFile"
                val inputPath = call.argument<String>("inputPath")
                val outputPath = call.argument<String>("outputPath")
                val key = call.argument<ByteArray>("key")
                val iv = call.argument<ByteArray>("iv")
                val tag = call.argument<ByteArray>("tag")
                // A tag is required only for decryptFile; encryptFile may pass none. On any
                // missing argument, the key, if present, is passed to u_2.n before the bad_args
                // error is reported.
                if (inputPath == null || outputPath == null || key == null || iv == null || (decrypt && tag == null)) {
                    if (key != null) {
                        kotlin.collections.u_2.n(key)
                    }
                    result.error("bad_args", "inputPath, outputPath, key and iv are required, and tag to decrypt", null)
                } else {
                    // The result is not answered here. FileCryptoTask receives it and runs on the
                    // worker executor, so this call returns before the file work happens.
                    FileCryptoWorker.executor.execute(FileCryptoTask(decrypt, inputPath, outputPath, key, iv, tag, result))
                }
            }
            else -> {
                val views = MiniAppPlugin.liveInstances
                val action = call.method
                if (action != "clearAccount" && action != "clearBot") {
                    result.notImplemented()
                    return
                }
                val accountId = call.argument<String>("accountId")
                val botId = call.argument<String>("botId")
                // An empty accountId fails like a null one. botId is checked only for clearBot, so
                // clearAccount ignores it.
                if (accountId.isNullOrEmpty() || (action == "clearBot" && botId.isNullOrEmpty())) {
                    result.error("INVALID_PARAMS", "Missing Mini App scope", null)
                    return
                }
                // clearBot scopes the profile name to the bot, while clearAccount builds it from
                // the account alone with a null bot id.
                val profileName = ProfileNames.buildProfileName(accountId, if (action == "clearBot") botId else null)
                // filter collects the matches into a new list first, so destroying views below
                // does not iterate the live instance collection itself.
                val matches = MiniAppPlugin.liveInstances.filter { page ->
                    t_2.p((page as PageState).profileName, profileName, false)
                }
                matches.forEach { page -> (page as PageState).destroyView() }
                // Reports whatever deleteProfilesWithPrefix returns, after the matching views are
                // destroyed.
                result.success(ProfileNames.deleteProfilesWithPrefix(profileName))
            }
        }
    }

    override fun process(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.getComponents()
    }

    /**
     * Returns FirebaseCommonRegistrar.a applied to the installer package name, or an empty string
     * when the package manager reports no installer.
     */
    override fun extract(context: Context): String {
        val installedPackage = context.packageManager
        val packageName = context.packageName
        val installerPackage = installedPackage.getInstallerPackageName(packageName)
        if (installerPackage != null) {
            return FirebaseCommonRegistrar.a(installerPackage)
        } else {
            return ""
        }
    }

    override fun onCompleted(enabled: Boolean) {
        // Types 11 through 27 each forward the flag to a distinct AppEventsManager$start$1 method.
        // Any other type goes to ActivityLifecycleTracker.c.
        return when (type) {
            11 -> `AppEventsManager$start$1`.j(enabled)
            12 -> `AppEventsManager$start$1`.n(enabled)
            13 -> `AppEventsManager$start$1`.l(enabled)
            14 -> `AppEventsManager$start$1`.i(enabled)
            15 -> `AppEventsManager$start$1`.p(enabled)
            16 -> `AppEventsManager$start$1`.c(enabled)
            17 -> `AppEventsManager$start$1`.e(enabled)
            18 -> `AppEventsManager$start$1`.a(enabled)
            19 -> `AppEventsManager$start$1`.h(enabled)
            20 -> `AppEventsManager$start$1`.d(enabled)
            21 -> `AppEventsManager$start$1`.b(enabled)
            22 -> `AppEventsManager$start$1`.g(enabled)
            23 -> `AppEventsManager$start$1`.m(enabled)
            24 -> `AppEventsManager$start$1`.f(enabled)
            25 -> `AppEventsManager$start$1`.k(enabled)
            26 -> `AppEventsManager$start$1`.q(enabled)
            27 -> `AppEventsManager$start$1`.o(enabled)
            else -> ActivityLifecycleTracker.c(enabled)
        }
    }
}
