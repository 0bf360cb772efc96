/*
 * Serves as two three-argument functions selected by variant. Variant 0 pairs an endpoint list
 * with a CallEndpoint. Variant 1 merges entries from a PrefsSource into a copy of existing
 * Preferences. invoke builds a new instance with the same variant, stores the first two arguments
 * and runs invokeSuspend at once. invokeSuspend never suspends, so invoke returns the finished
 * value.
 */
package app.call2

import app.continuation.Continuation
import app.core2.PreferenceKeyFactory
import app.core2.throwOnFailure
import app.coroutine.SuspendLambda
import app.functions.TriFunction
import app.preferences.Preferences
import app.preferences.PreferencesKey
import app.prefsmigration.PrefsSource
import app.telecom.CallEndpoint
import kotlin.Pair
import kotlin.Unit

class PrefsSnapshotSuspend(arity: Int, completion: Continuation?, val variant: Int) :
    SuspendLambda(arity, completion), TriFunction {
    /**
     * Both fields hold invoke's first two arguments for invokeSuspend, and their types depend on
     * variant.
     */
    var firstArg: Any? = null
    var secondArg: Any? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (variant) {
        0 -> {
            val first = p1 as List<*>
            val second = p2 as CallEndpoint
            // Each call gets its own instance, so firstArg and secondArg are never shared between
            // calls on the receiver.
            val continuation = PrefsSnapshotSuspend(3, p3 as Continuation?, 0)
            continuation.firstArg = first
            continuation.secondArg = second
            continuation.invokeSuspend(Unit)
        }
        else -> {
            val source = p1 as PrefsSource
            val keys = p2 as Preferences
            val continuation = PrefsSnapshotSuspend(3, p3 as Continuation?, 1)
            continuation.firstArg = source
            continuation.secondArg = keys
            continuation.invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? =
        when (variant) {
            0 -> {
                // Pairs the endpoint list with the current endpoint.
                val endpoints = firstArg as List<*>
                val current = secondArg as CallEndpoint
                throwOnFailure(result)
                Pair(endpoints, current)
            }
            else -> {
                // Copies the shared preferences that the store does not hold yet into a frozen snapshot.
                throwOnFailure(result)
                val source = firstArg as PrefsSource
                val keys = secondArg as Preferences
                // These are the names already present in the target Preferences, and entries with
                // these names are not copied.
                val keyNames = ArrayList(keys.asMap().keys.map { it.name })

                val prefs = source.prefs.all
                val filtered = LinkedHashMap<String, Any?>()
                for ((name, value) in prefs) {
                    // A null allowedKeys lets every entry through. Otherwise only names it
                    // contains pass, because only a false result from contains rejects an entry.
                    if (source.allowedKeys?.contains(name) != false) {
                        filtered[name] = value
                    }
                }
                // Set values are rebuilt with toSet, and all other values pass through unchanged.
                val serializable = filtered.mapValues { (_, value) ->
                    if (value is Set<*>) {
                        (value as Iterable<*>).toSet()
                    } else {
                        value
                    }
                }
                // For example, if keys holds theme and prefs holds theme and volume, only volume
                // is copied and the stored theme keeps its value.
                val entries = serializable.filterKeys { !keyNames.contains(it) }

                // The builder starts from a copy of the existing map and is created with false,
                // while the result uses true.
                val builder = Preferences(keys.asMap().toMap(), false)
                for ((name, value) in entries) {
                    // Int and Float use the plain PreferencesKey constructor. A value matching
                    // none of these types is skipped.
                    when (value) {
                        is Boolean -> builder.set(PreferenceKeyFactory.booleanKey(name), value)
                        is String -> builder.set(PreferenceKeyFactory.stringKey(name), value)
                        is Int -> builder.set(PreferencesKey(name), value)
                        is Long -> builder.set(PreferenceKeyFactory.longKey(name), value)
                        is Float -> builder.set(PreferencesKey(name), value)
                        is Set<*> -> {
                            // The cast to Set<String> is unchecked, so element types are not
                            // verified here.
                            val set = value as Set<String>
                            builder.set(PreferenceKeyFactory.stringSetKey(name), set)
                        }
                    }
                }
                Preferences(builder.asMap().toMap(), true)
            }
        }
}
