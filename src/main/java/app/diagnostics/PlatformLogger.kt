/*
 * Holds a tag and a prefix that are either passed in or, from a context, found by checking the
 * app's string resources and then its assets. withPrefix puts the prefix in front of a message,
 * and both logging methods use it after an Android log-level check on the stored tag. The class is
 * also an InstantParser whose toInstant always throws, using tag and prefix as the error text. The
 * first two constructors fix kind and the others take it as a parameter; only kind 10 changes what
 * toString returns.
 */
package app.diagnostics

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import app.call.Preconditions
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import resources.ResourceUtils
import java.io.IOException
import java.io.InputStream
import strings.MapUtils
import parsing.InstantParseException
import util.time.InstantParser
import util.time.TemporalInstant
import util.time.TextUtils2
import core.ContextHolder

class PlatformLogger : InstantParser {
    constructor() {
        this.kind = 5
    }

    constructor(container: ContextHolder) {
        this.kind = 6
        val context: Context = container.context as Context
        // The code treats a result of 0 as the string resource being absent; any other id is read
        // and its text becomes the prefix.
        val unityVersionId: Int = ResourceUtils.getIdentifier(
            context, "com.google.firebase.crashlytics.unity_version",
            "string"
        )
        if (unityVersionId != 0) {
            this.tag = "Unity"
            val unityVersion: String = context.getResources().getString(unityVersionId)
            this.prefix = unityVersion
            val message: String = MapUtils.concat("Unity Editor version is: ", unityVersion)
            // Level 2 is Log.VERBOSE, so this note is written only when verbose logging is on for
            // that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                LogInstrumentation.v("FirebaseCrashlytics", message, null)
            }
        } else {
            val assets: AssetManager? = context.getAssets()
            if (assets != null) {
                try {
                    // The notices asset is only bundled in Flutter apps
                    val stream: InputStream? = context.getAssets().open("flutter_assets/NOTICES.Z")
                    if (stream != null) {
                        stream.close()
                    }
                    this.tag = "Flutter"
                    this.prefix = null
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        LogInstrumentation.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                    }
                    // Returning here skips the fallback below, which would otherwise set the tag
                    // just assigned back to null.
                    return
                } catch (ignored: IOException) {
                }
            }
            // Reached when the resource is missing and either assets are null or opening the asset
            // throws IOException; both fields end up null.
            this.tag = null
            this.prefix = null
        }
    }

    constructor(kind: Int, tag: String?, prefix: String?, marker: Boolean) {
        this.kind = kind
        this.tag = tag
        this.prefix = prefix
    }

    constructor(kind: Int, tag: String, prefix: String?) {
        this.kind = kind
        when (kind) {
            2 -> {
                this.tag = tag
                this.prefix = prefix
            }

            3 -> {
                this.tag = tag
                this.prefix = prefix
            }

            else -> {
                // Android log tags are limited to 23 characters
                Preconditions.checkArgument(
                    tag.length <= 23,
                    "tag \"%s\" is longer than the %d character maximum",
                    tag,
                    23
                )
                this.tag = tag
                // An empty prefix is stored as null, so withPrefix with prefix "" and text "x"
                // gives "x".
                this.prefix = if ((prefix == null || prefix.length <= 0)) null else prefix
            }
        }
    }

    override fun toInstant(): TemporalInstant {
        // This never returns; the prefix is passed with a limit of 64 to TextUtils2.truncate
        // before it goes into the message.
        throw InstantParseException(
            "$tag when parsing an Instant from \"${TextUtils2.truncate(64, prefix)}\""
        )
    }

    override fun toString(): String {
        when (this.kind) {
            10 -> {
                return "$tag, $prefix"
            }
        }
        return super.toString()
    }

    fun logError(tag: String?, message: String, exception: Exception?) {
        // Level 6 is Log.ERROR; the message gets the stored prefix before it is written.
        if (Log.isLoggable(this.tag, 6)) {
            LogInstrumentation.e(tag, withPrefix(message), exception)
        }
    }

    fun logInfo(message: String) {
        // Level 4 is Log.INFO.
        if (Log.isLoggable(this.tag, 4)) {
            LogInstrumentation.i("AutoZoom", withPrefix(message))
        }
    }

    fun withPrefix(text: String): String {
        val prefix = this.prefix
        // For example, prefix "[a] " and text "b" give "[a] b".
        return if (prefix == null) text else prefix + text
    }

    @JvmField
    var tag: String? = null

    @JvmField
    var prefix: String? = null

    @JvmField
    val kind: Int
}
