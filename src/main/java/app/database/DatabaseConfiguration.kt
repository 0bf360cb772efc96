/*
 * Holds one of several unrelated configurations in shared untyped fields, with kind recording
 * which constructor filled them. Kind 3 is a JSON configuration whose indent, class discriminator
 * and discriminator mode toString prints. Kind 0 holds a database context, name and u_2 callback.
 * The handler constructor stores a BackendResult and two handlers, one on the given looper and one
 * on the main looper, which postState and postAlternateState cast to TaskRunner. setState, the
 * post methods and toString cast fields to the type their kind's constructor stored, so they only
 * work on a matching kind.
 */
package app.database

import android.content.Context
import android.os.Looper
import app.backend.BackendResult
import app.json.DiscriminatorMode
import app.media.HandlerFactory
import app.media.TaskRunner
import app.media.ThrottledStateTask
import app.tunnel.DelayedCancelTask
import com.android.billingclient.api.u_2
import java.util.concurrent.atomic.AtomicBoolean

class DatabaseConfiguration {
    /**
     * Chooses the field layout: 0 for database settings, 3 for JSON settings, and any value passed
     * to the handler constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Kind 3 prints this as explicitNulls. For the handler kinds, setState posts only while it is
     * true.
     */
    @JvmField
    var useNoBackupDirectory: Boolean = false

    /**
     * Holds the database name for kind 0, the indent string for kind 3, and the worker-looper
     * handler for the handler kinds.
     */
    @JvmField
    val directory: Any?

    @JvmField
    val context: Any?

    @JvmField
    var allowDataDirectoryFallback: Boolean = false

    /**
     * Holds the u_2 callback for kind 0, the DiscriminatorMode for kind 3, and the main-looper
     * handler for the handler kinds.
     */
    @JvmField
    val callback: Any?

    // Default JSON configuration: indent, class discriminator and discriminator mode.
    constructor() {
        // The indent is four spaces and the discriminator is "type". Both flags start true, so
        // toString reports explicitNulls and useAlternativeNames as true.
        kind = 3
        val mode = DiscriminatorMode.POLYMORPHIC
        useNoBackupDirectory = true
        directory = "    "
        context = "type"
        allowDataDirectoryFallback = true
        callback = mode
    }

    /**
     * Kind 2 wraps the application context in BackendResult with 3, and any other kind uses 2.
     * Both branches put the given-looper handler in directory and the main-looper handler in
     * callback.
     */
    constructor(context: Context, looper: Looper, handlerFactory: HandlerFactory, kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                this.context = BackendResult(context.applicationContext, 3)
                directory = handlerFactory.createHandler(looper, null)
                callback = handlerFactory.createHandler(Looper.getMainLooper(), null)
            }

            else -> {
                this.context = BackendResult(context.applicationContext, 2)
                directory = handlerFactory.createHandler(looper, null)
                callback = handlerFactory.createHandler(Looper.getMainLooper(), null)
            }
        }
    }

    /**
     * Creates a new database configuration.
     *
     * @param context The context used by the database.
     * @param name The name of the database file.
     * @param callback The callback used to manage database creation and destruction.
     * @param useNoBackupDirectory True if using no backup directory.
     * @param allowDataDirectoryFallback True if allow fallback to data directory.
     */
    constructor(
        context: Context,
        name: String?,
        callback: u_2,
        useNoBackupDirectory: Boolean,
        allowDataDirectoryFallback: Boolean
    ) {
        kind = 0
        this.context = context
        directory = name
        this.callback = callback
        this.useNoBackupDirectory = useNoBackupDirectory
        this.allowDataDirectoryFallback = allowDataDirectoryFallback
    }

    /**
     * When enabled and active are both true, a c_2 task with code 1 is posted straight to the
     * worker runner. Otherwise a DelayedCancelTask is scheduled on the main handler 1000 ms out,
     * and a ThrottledStateTask with mode 0 goes to the worker runner.
     */
    fun postState(enabled: Boolean, active: Boolean) {
        val runner = directory as TaskRunner
        if (enabled && active) {
            runner.post(
                com.newrelic.agent.android.instrumentation.androidx.navigation.c_2(1, this, enabled, active)
            )
            return
        }
        // A new flag is made on each call, so only the two tasks built below share it.
        val pending = AtomicBoolean(true)
        val mainRunner = callback as TaskRunner
        // Runs on the main handler after one second and shares the pending flag with the queued task.
        val timeoutTask = DelayedCancelTask(23, this, pending)
        mainRunner.handler.postDelayed(timeoutTask, 1000L)
        runner.post(ThrottledStateTask(this, pending, enabled, active, 0))
    }

    /**
     * Follows postState's flow, but uses code 2 for the immediate task, 25 for the delayed task
     * and mode 1 for ThrottledStateTask.
     */
    fun postAlternateState(enabled: Boolean, active: Boolean) {
        val runner = directory as TaskRunner
        if (enabled && active) {
            runner.post(
                com.newrelic.agent.android.instrumentation.androidx.navigation.c_2(2, this, enabled, active)
            )
            return
        }
        val pending = AtomicBoolean(true)
        val mainRunner = callback as TaskRunner
        val timeoutTask = DelayedCancelTask(25, this, pending)
        mainRunner.handler.postDelayed(timeoutTask, 1000L)
        runner.post(ThrottledStateTask(this, pending, enabled, active, 1))
    }

    /**
     * The call acts only when value differs from allowDataDirectoryFallback, and it always posts
     * with enabled set to true. Kind 1 uses postState and every other kind uses
     * postAlternateState. For example, going from false to true posts (true, true), the immediate
     * path, and going from true to false posts (true, false), the delayed path.
     */
    fun setState(value: Boolean) {
        when (kind) {
            1 -> {
                if (allowDataDirectoryFallback != value) {
                    allowDataDirectoryFallback = value
                    if (useNoBackupDirectory) {
                        postState(true, value)
                    }
                }
            }

            else -> {
                if (allowDataDirectoryFallback != value) {
                    allowDataDirectoryFallback = value
                    if (useNoBackupDirectory) {
                        postAlternateState(true, value)
                    }
                }
            }
        }
    }

    /**
     * Only kind 3 builds the JSON description. Five of its options come from the fields and the
     * rest are fixed literals. Every other kind falls back to the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            3 -> "JsonConfiguration(encodeDefaults=false, ignoreUnknownKeys=false, isLenient=false, allowStructuredMapKeys=false, prettyPrint=false, explicitNulls=" +
                    useNoBackupDirectory + ", prettyPrintIndent='" + (directory as String) +
                    "', coerceInputValues=false, useArrayPolymorphism=false, classDiscriminator='" + (context as String) +
                    "', allowSpecialFloatingPointValues=false, useAlternativeNames=" + allowDataDirectoryFallback +
                    ", namingStrategy=null, decodeEnumsCaseInsensitive=false, allowTrailingComma=false, allowComments=false, classDiscriminatorMode=" +
                    (callback as DiscriminatorMode) + ")"

            else -> super.toString()
        }
    }
}
