/*
 * Keeps a versioned JSON list of accounts in an AccessTokenStore under "accounts_v2", with a salt
 * beside it under "accounts_salt_v1". readAccounts parses and checks the stored JSON and returns
 * null on a read or parse failure, a wrong version or a missing accounts array. It drops malformed
 * entries instead of failing. writeAccounts serializes a mirror and commits it together with the
 * salt in one commitAll call. removeAccount reads, filters by account id and rewrites with the
 * stored salt. hashAccount produces the 64-character lowercase hex SHA-256 shape that
 * removeAccount also requires of the salt.
 */
package caller.cache

import app.call2.AccessTokenStore
import app.galvetra.JsonArray
import app.galvetra.JsonElement
import app.galvetra.JsonNull
import app.galvetra.JsonNumber
import app.galvetra.JsonObject
import app.galvetra.JsonParser
import app.galvetra.JsonString
import java.security.MessageDigest

internal class AccountStore(val store: AccessTokenStore) {
    fun readAccounts(): AccountsMirror? {
        // The outer catch turns any Exception from readString or asObject into null. The elvis
        // then returns null for a missing, unparsable or non-object root.
        val root = try {
            val raw = store.readString("accounts_v2")
            val element: JsonElement? = if (raw != null) {
                try {
                    val parser = JsonParser(raw, 0)
                    val value = parser.parseValue()
                    parser.skipWhitespace()
                    // Trailing content after the value makes the whole input invalid.
                    if (parser.position < raw.length) null else value
                } catch (e: IllegalArgumentException) {
                    null
                } catch (e: IndexOutOfBoundsException) {
                    null
                } catch (e: StackOverflowError) {
                    null
                }
            } else {
                null
            }
            element?.asObject()
        } catch (e: Exception) {
            null
        } ?: return null
        // Only version 2 is accepted; a missing "v" or a matchesLong result of null or false both
        // reject the whole mirror.
        if (root["v"]?.matchesLong(2) != true) return null
        val accounts = root["accounts"]?.asArray() ?: return null
        return AccountsMirror(
            accounts = accounts.mapNotNull { item ->
                val obj = item.asObject()
                val hash = obj?.get("h")?.asString()
                val id = obj?.get("a")?.asString()
                if (obj == null || hash == null || id == null) {
                    null
                } else {
                    // A path that fails isCallerCacheFile is stored as null; for example
                    // "x/caller_cache_v1_a.json" is dropped because its folder is not
                    // arx_call_native.
                    MirrorAccount(hash, id, obj["p"]?.asString()?.takeIf { CachePaths.isCallerCacheFile(it) })
                }
            },
            activeRegistrationHash = root["active"]?.asString()
        )
    }

    /**
     * Applies the same path filter as readAccounts, so an invalid path is written as JSON null. A
     * null active hash is also written as JSON null. linkedMapOf keeps the key order v, accounts,
     * active.
     */
    fun writeAccounts(accounts: AccountsMirror, salt: String): Boolean {
        val json = JsonObject(
            linkedMapOf<String, JsonElement>(
                "v" to JsonNumber(2L),
                "accounts" to JsonArray(accounts.accounts.map { account ->
                    JsonObject(
                        linkedMapOf<String, JsonElement>(
                            "h" to JsonString(account.registrationHash),
                            "a" to JsonString(account.accountId),
                            "p" to (account.callerCachePath?.takeIf { CachePaths.isCallerCacheFile(it) }
                                ?.let { JsonString(it) } ?: JsonNull)
                        )
                    )
                }),
                "active" to (accounts.activeRegistrationHash?.let { JsonString(it) } ?: JsonNull)
            )
        )
        return try {
            // Salt and JSON go in a single commitAll; its result is returned, and any exception
            // becomes false.
            store.commitAll(listOf("accounts_salt_v1" to salt, "accounts_v2" to json.toJsonString()))
        } catch (e: Exception) {
            false
        }
    }

    fun removeAccount(accountId: String) {
        // Nothing is written when there is no readable mirror or when no entry has this account
        // id.
        val current = readAccounts() ?: return
        val removed = current.accounts.filter { it.accountId == accountId }
        if (removed.isEmpty()) return
        // The salt is read back and must be exactly 64 lowercase hex characters; otherwise the
        // removal stops without writing.
        val salt = try {
            store.readString("accounts_salt_v1")
        } catch (e: Exception) {
            null
        }?.takeIf { it.matches(hashPattern) } ?: return
        val next = current.accounts.filterNot { it.accountId == accountId }
        // The active hash survives unless it belongs to a removed entry, in which case it becomes
        // null.
        val active = current.activeRegistrationHash?.takeUnless { hash -> removed.any { it.registrationHash == hash } }
        writeAccounts(AccountsMirror(next, active), salt)
    }

    companion object {
        private val hashPattern = Regex("^[0-9a-f]{64}$")
        fun hashAccount(salt: String, registrationId: String): String? {
            // For example, " Abc::dev " normalizes to "abc". A blank result returns null.
            val trimmed = CachePaths.normalizeRegistrationId(registrationId).takeIf { it.isNotEmpty() } ?: return null
            // Hashes the UTF-8 bytes of "salt:normalized". Each of the 32 digest bytes becomes two
            // lowercase hex digits, giving 64 characters.
            val digest = MessageDigest.getInstance("SHA-256").digest("$salt:$trimmed".toByteArray(Charsets.UTF_8))
            return digest.joinToString("") { byte -> "%02x".format(byte) }
        }
    }
}
