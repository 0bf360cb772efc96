/*
 * Serves as a bounded cache whose behaviour depends on which constructor ran: the ConfigStore
 * constructor fixes capacity at 20 and sets mode 0, and the BillingSession constructor takes the
 * capacity and sets mode 1. create, entryRemoved and sizeOf each branch on mode. Each falls back
 * to the BoundedCache default in the other mode, so a mode-0 cache sizes and evicts the default
 * way while a mode-1 cache creates entries the default way. owner holds whichever collaborator the
 * constructor received, and it is cast back to that type on use.
 */
package app.plugin.bridge

import app.billing.BillingSession
import app.billing.cache.CacheEntry
import cache.CacheKey
import app.cache.BoundedCache
import app.common.Checks

/**
 * Bounded cache whose behaviour is chosen by the constructor: mode 0 loads
 * EES configs from the database on a cache miss, mode 1 sizes billing
 * entries and forwards removed ones to the billing client.
 */
class DualModeAdapter : BoundedCache<Any, Any> {
    /**
     * Set once by a constructor; 0 and 1 are the only values either constructor assigns.
     */
    val mode: Int
    val owner: Any

    constructor(store: ConfigStore) : super(20) {
        mode = 0
        owner = store
    }

    constructor(maxSize: Int, session: BillingSession) : super(maxSize) {
        mode = 1
        owner = session
    }

    override fun create(key: Any): Any? =
        when (mode) {
            0 -> {
                // A non-String key throws ClassCastException here, before any check runs.
                val appId = key as String
                Checks.notEmpty(appId)
                val store = owner as ConfigStore
                store.checkThread()
                Checks.notEmpty(appId)
                val database = store.manager.database
                Initialization.check(database)
                val row = database.loadConfigRow(appId)
                // A missing row makes create return null without logging or reading the config
                // cache.
                if (row == null) {
                    null
                } else {
                    val logger = (store.service as MeasurementService).logger
                    MeasurementService.ensureInitialized(logger)
                    logger.verbose.log(appId, "Populate EES config from database on cache miss. appId")
                    // Parsing and applying happen before the cache is read below, so the lookup
                    // runs after the config from this row has been applied.
                    store.applyConfig(appId, store.parseConfig(appId, row.data as ByteArray))
                    val cache = store.configCache
                    // Copy the cache's entries under its lock and look the
                    // config up in the copy.
                    val snapshot =
                        synchronized(cache.lock) {
                            val entries = cache.map.delegate.entries
                            val copy = LinkedHashMap<Any?, Any?>(entries.size)
                            for (entry in cache.map.delegate.entries) {
                                copy[entry.key] = entry.value
                            }
                            copy
                        }
                    // Yields null when the snapshot has no entry for appId.
                    snapshot[appId] as com.google.android.gms.internal.measurement.D_2?
                }
            }
            else -> super.create(key)
        }

    override fun entryRemoved(key: Any, oldValue: Any, newValue: Any?) {
        when (mode) {
            1 -> {
                // Mode 1 requires CacheKey keys and CacheEntry values; any other type throws
                // ClassCastException.
                val cacheKey = key as CacheKey
                val removed = oldValue as CacheEntry
                ((owner as BillingSession).client as com.android.billingclient.api.u_2)
                    .v(cacheKey, removed.payload, removed.details, removed.size)
            }
            else -> super.entryRemoved(key, oldValue, newValue)
        }
    }

    override fun sizeOf(key: Any, value: Any): Int =
        when (mode) {
            // In mode 1 an entry weighs its own size field instead of the BoundedCache default.
            1 -> (value as CacheEntry).size
            else -> super.sizeOf(key, value)
        }
}
