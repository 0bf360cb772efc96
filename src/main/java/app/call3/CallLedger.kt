/*
 * Keeps a JSON-backed ledger that maps each call id to its last state and wall-clock time, plus a
 * list of ring entries keyed by ordinal. Every synchronized method first calls load, which parses
 * the file only on its first run and then drops call records older than the write timeout. Each
 * change to the map or list is followed by persisting the whole document as version 2. load and
 * persist take no lock themselves, so they rely on being reached from the synchronized methods.
 */
package app.call3

import app.call2.CallNativeHelper
import app.galvetra.JsonArray
import app.galvetra.JsonBoolean
import app.galvetra.JsonNull
import app.galvetra.JsonNumber
import app.galvetra.JsonObject
import app.galvetra.JsonParser
import app.galvetra.JsonString
import app.core2.AtomicFiles
import app.core2.CallStateMapper
import app.jsonutil.JsonUtil
import java.io.File
import kotlin.text.Charsets

internal class CallLedger(internal val file: File) {
  /**
   * Insertion-ordered, so persisted calls keep the order in which they were first recorded.
   */
  internal var calls = LinkedHashMap<String, Dedup>()
  internal var entries = ArrayList<RingLedgerEntry>()
  /**
   * On load this becomes the larger of the stored value and one past the highest entry ordinal, so
   * a stored 3 with entries up to 7 gives 8.
   */
  internal var nextOrdinal = 1L
  internal var lastSavedSize = -1L
  /**
   * Set before reading, so an unreadable file is treated as empty once and never read again by
   * this instance.
   */
  internal var loaded = false

  /**
   * Returns false for any known call id, whatever its state, so a repeated ring is only accepted
   * after pruning removes the old record.
   */
  @Synchronized fun addRinging(wallMs: Long, callId: String): Boolean {
    load(wallMs)
    if (calls.containsKey(callId)) return false
    calls[callId] = Dedup(CallState.RINGING, wallMs)
    persist()
    return true
  }

  fun load(wallMs: Long) {
    if (!loaded) {
      loaded = true
      val root = try {
        if (file.isFile) {
          val text = file.readText()
          val parsed = try {
            val parser = JsonParser(text, 0)
            val value = parser.parseValue()
            parser.skipWhitespace()
            // 末尾还有多余内容时整份视作无效
            if (parser.pos < text.length) null else value
          } catch (e: IllegalArgumentException) {
            // Parse failures, including deeply nested input that overflows the stack, fall back to
            // an empty ledger.
            null
          } catch (e: IndexOutOfBoundsException) {
            null
          } catch (e: StackOverflowError) {
            null
          }
          parsed?.asObjectOrNull()
        } else null
      } catch (t: Exception) {
        // 兜底：账本不可读时视作全新。
        null
      }
      if (root != null) {
        // v1 只读 calls，v2 另读 entries；其它版本整份忽略。
        val version = when {
          root["v"]?.isLong(2L) == true -> 2
          root["v"]?.isLong(1L) == true -> 1
          else -> 0
        }
        if (version != 0) {
          // Call records with an unknown state or no atWallMs are dropped one by one.
          root["calls"]?.asObjectOrNull()?.forEach { (callId, value) ->
            val obj = value.asObjectOrNull() ?: return@forEach
            val state = CallState.Companion.fromWire(obj["state"]?.asStringOrNull())
            val atWallMs = obj["atWallMs"]?.asLongOrNull()
            if (state != null && atWallMs != null) calls[callId] = Dedup(state, atWallMs)
          }
          if (version == 2) {
            root["entries"]?.asArrayOrNull()?.forEach { entry ->
              val entryObj = entry?.asObjectOrNull() ?: return@forEach
              val reportElement = entryObj["report"]
              val report = ReportOutcome.Companion.fromWire(reportElement?.asStringOrNull())
              // An absent or null report is allowed, but a present value that fromWire cannot read
              // drops the whole entry; android follows the same rule.
              if (reportElement != null && reportElement != JsonNull && report == null) return@forEach
              val androidElement = entryObj["android"]
              val android = CallStateMapper.buildCallState(androidElement)
              if (androidElement != null && androidElement != JsonNull && android == null) return@forEach
              // Each of these six fields is required, and a missing or mistyped one skips the
              // entry.
              val proc = entryObj["proc"]?.asStringOrNull() ?: return@forEach
              val ordinal = entryObj["ordinal"]?.asLongOr(null) ?: return@forEach
              val pushUptimeMs = entryObj["pushUptimeMs"]?.asLongOr(null) ?: return@forEach
              val launch = entryObj["launch"]?.asStringOrNull() ?: return@forEach
              val answered = entryObj["answered"]?.asBooleanOrNull() ?: return@forEach
              val build = entryObj["build"]?.asLongOr(null) ?: return@forEach
              entries += RingLedgerEntry(
                proc = proc,
                ordinal = ordinal,
                pushUptimeMs = pushUptimeMs,
                launch = launch,
                answered = answered,
                build = build,
                report = report,
                reportMs = entryObj["reportMs"]?.asLongOrNull(),
                end = entryObj["end"]?.asStringOrNull(),
                android = android,
                inputSeq = entryObj["inputSeq"]?.asLongOrNull(),
                processUptimeAtPushMs = entryObj["processUptimeAtPushMs"]?.asLongOrNull(),
              )
            }
          }
          nextOrdinal = maxOf(
            root["nextOrdinal"]?.asLongOr(null) ?: 1L,
            (entries.maxOfOrNull { it.ordinal }?.plus(1)) ?: 1L,
          )
        }
      }
    }
    // Pruning runs on every call. With wallMs 50,000 and a timeout of 10,000 the cutoff is 40,000,
    // so a record at 39,999 is removed, and the file is rewritten only if something was removed.
    val cutoff = wallMs - ledgerWriteTimeoutMs
    val before = calls.size
    calls.entries.removeAll { it.value.atWallMs < cutoff }
    if (calls.size != before) persist()
  }

  @Synchronized fun markAnswered(wallMs: Long, callId: String) {
    load(wallMs)
    // Only a RINGING record moves to ANSWERED, and unknown, answered or ended calls are left
    // unchanged.
    val current = calls[callId] ?: return
    if (current.state != CallState.RINGING) return
    calls[callId] = Dedup(CallState.ANSWERED, wallMs)
    persist()
  }

  @Synchronized fun markEnded(wallMs: Long, callId: String) {
    load(wallMs)
    // Overwrites any state and also creates a record for a call that was never rung, refreshing
    // its time so it is kept until a later prune.
    val previous = calls[callId]
    calls[callId] = Dedup(CallState.ENDED, wallMs)
    persist()
  }

  /**
   * Rebuilds the whole document from memory each time instead of patching the file.
   */
  fun persist() {
    val callsJson = JsonObject(calls.mapValues { (_, v) ->
      JsonObject(mapOf(
        "state" to JsonString(v.state.wire),
        "atWallMs" to JsonNumber(v.atWallMs),
      ))
    })
    // A null android is written as JsonNull, which load accepts as absent.
    val entriesJson = JsonArray(entries.map { e ->
      JsonUtil.objectOf(
        "proc" to JsonString(e.proc),
        "ordinal" to JsonNumber(e.ordinal),
        "pushUptimeMs" to JsonNumber(e.pushUptimeMs),
        "launch" to JsonString(e.launch),
        "answered" to JsonBoolean(e.answered),
        "build" to JsonNumber(e.build),
        "report" to JsonUtil.nullableString(e.report?.wire),
        "reportMs" to JsonUtil.nullableLong(e.reportMs),
        "end" to JsonUtil.nullableString(e.end),
        "android" to (e.android?.toMap() ?: JsonNull),
        "inputSeq" to JsonUtil.nullableLong(e.inputSeq),
        "processUptimeAtPushMs" to JsonUtil.nullableLong(e.processUptimeAtPushMs),
      )
    })
    val root = JsonObject(mapOf(
      "v" to JsonNumber(2L),
      "nextOrdinal" to JsonNumber(nextOrdinal),
      "calls" to callsJson,
      "entries" to entriesJson,
    ))
    AtomicFiles.writeAtomically(file, root.encodeToString().toByteArray(Charsets.UTF_8), CallNativeHelper.defaultInstance)
  }

  @Synchronized fun stateOf(wallMs: Long, callId: String): CallState? {
    // Loading first means an expired call reads as null.
    load(wallMs)
    return calls[callId]?.state
  }

  @Synchronized fun updateEntry(ordinal: Long, wallMs: Long, transform: (RingLedgerEntry) -> RingLedgerEntry) {
    load(wallMs)
    val idx = entries.indexOfFirst { it.ordinal == ordinal }
    if (idx < 0) return
    // The ordinal is forced back after transform, so the entry stays findable by the same key, and
    // an unknown ordinal writes nothing.
    entries[idx] = transform(entries[idx]).copy(ordinal = ordinal)
    persist()
  }
}
