/*
 * Keeps a journal of native call inputs as one JSON file per sequence number, plus a next_seq
 * counter file and a running dropped count, in one directory. store allocates a seq under the
 * instance lock, persists the counter, then writes the record and prunes it to size. listRecords
 * reads records back in seq order and deletes any that are unreadable. readAll and
 * removeForAccount build on listRecords. cleanTempFiles runs once per instance, before the first
 * read or write, to remove leftover hidden .tmp files.
 */
package app.call3

import app.call2.CallNativeHelper
import app.call2.DispatchAdapter
import app.galvetra.JsonArray
import app.galvetra.JsonBoolean
import app.galvetra.JsonElement
import app.galvetra.JsonLong
import app.galvetra.JsonNull
import app.galvetra.JsonObject
import app.galvetra.JsonParser
import app.galvetra.JsonString
import app.core2.AtomicFiles
import app.core2.CallMessageParser
import app.core2.LifecycleFiles
import java.io.File
import java.util.Locale
import kotlin.text.Charsets

// Journal of native inputs. Filename is the zero-padded seq, and files are read in that order.
internal class PushJournal(
    internal val directory: File,
    val clock: DispatchAdapter?,
    val fileSync: CallNativeHelper?,
    private val onLateStored: (NativeInput) -> Unit,
) {
    /**
     * Uses the shared default helper when no fileSync is given, so directory syncs always have a
     * target.
     */
    val directorySync = fileSync ?: CallNativeHelper.defaultInstance
    /**
     * Caps on record count and on total bytes (256 KiB); going over either one triggers pruning in
     * writeRecord.
     */
    private val maxFiles = 256
    private val maxBytes = 256L * 1024
    val nextSeqFile = File(directory, "next_seq")
    // Running count of journal records that were discarded.
    private val droppedFile = File(directory, "dropped")
    /**
     * In-memory floor for nextSeq. It advances before the counter write, so a seq is not handed
     * out twice by this instance even when persisting fails.
     */
    var lastSeq = 0L

    internal var initialized = false

    fun cleanTempFiles() {
        if (initialized) return
        directory.mkdirs()
        directory.listFiles()?.filter { it.name.startsWith(".") && it.name.endsWith(".tmp") }
            ?.forEach { it.delete() }
        initialized = true
    }

    /**
     * record builds the input for the allocated seq. Because synchronized is inline, each return
     * exits store without calling onLateStored, and the seq stays used.
     */
    fun store(record: (Long) -> NativeInput) {
        val stored = synchronized(this) {
            cleanTempFiles()
            val seq = nextSeq()
            lastSeq = seq + 1
            // The counter is written before the record, so a crash between the two skips a seq
            // instead of reusing one.
            if (!AtomicFiles.writeAtomically(nextSeqFile, (seq + 1).toString().toByteArray(), directorySync)) {
                return
            }
            val input = record(seq)
            if (!input.isConsistent || input.seq != seq) return
            if (!writeRecord(input)) return
            input
        }
        // Runs outside the lock, so the callback can call back into this journal without blocking
        // under it.
        onLateStored(stored)
    }

    fun writeRecord(input: NativeInput): Boolean {
        // Seq 42 becomes "00000000000000000042.json". Any non-negative Long fits in 20 digits, so
        // name order matches numeric order.
        val file = File(directory, "%020d.json".format(Locale.ROOT, input.seq))
        val fields = linkedMapOf<String, JsonElement>(
            "seq" to JsonLong(input.seq),
            "uptimeMs" to JsonLong(input.uptimeMs),
            "wallMs" to JsonLong(input.wallMs),
            "kind" to JsonString(input.kind.wire),
        )
        // Optional top-level fields are left out when null, while nullable fields inside callPush
        // are written as JsonNull.
        input.callId?.let { fields["callId"] = JsonString(it) }
        input.callPush?.let { push ->
            fields["callPush"] = JsonObject(linkedMapOf(
                "callerRegistrationId" to JsonString(push.callerRegistrationId),
                "recipientRegistrationId" to (push.recipientRegistrationId?.let { JsonString(it) } ?: JsonNull),
                "recipientAccountId" to (push.recipientAccountId?.let { JsonString(it) } ?: JsonNull),
                "recipientIsActive" to JsonBoolean(push.recipientIsActive),
                "isVideo" to JsonBoolean(push.isVideo),
                "isRepeat" to JsonBoolean(push.isRepeat),
                "processUptimeAtPushMs" to JsonLong(push.processUptimeAtPushMs),
                "beforeFirstActive" to JsonBoolean(push.beforeFirstActive),
            ))
        }
        input.cancelReason?.let { fields["cancelReason"] = JsonString(it.wire) }
        input.rejectReason?.let { fields["rejectReason"] = JsonString(it.wire) }
        input.reportOutcome?.let { fields["reportOutcome"] = JsonString(it.wire) }
        input.errorDomain?.let { fields["errorDomain"] = JsonString(it) }
        input.errorCode?.let { fields["errorCode"] = JsonLong(it.toLong()) }
        input.systemAnswer?.let { answer ->
            fields["systemAnswer"] = JsonObject(linkedMapOf(
                "answerSource" to JsonString(answer.answerSource.wire),
                "isVideo" to JsonBoolean(answer.isVideo),
                "lockKnown" to JsonBoolean(answer.lockKnown),
                "locked" to JsonBoolean(answer.locked),
                "beforeAttach" to JsonBoolean(answer.beforeAttach),
            ))
        }
        input.telecomCause?.let { fields["telecomCause"] = JsonLong(it.toLong()) }
        input.endBeforeAttach?.let { fields["endBeforeAttach"] = JsonBoolean(it) }
        input.muted?.let { fields["muted"] = JsonBoolean(it) }
        input.held?.let { fields["held"] = JsonBoolean(it) }
        input.endpoints?.let { list ->
            fields["endpoints"] = JsonArray(list.map { endpoint ->
                JsonObject(linkedMapOf(
                    "id" to JsonString(endpoint.id),
                    "kind" to JsonString(endpoint.kind.wire),
                    "name" to JsonString(endpoint.name),
                    "selected" to JsonBoolean(endpoint.selected),
                ))
            })
        }
        input.currentEndpointId?.let { fields["currentEndpointId"] = JsonString(it) }
        input.backstopAfterMs?.let { fields["backstopAfterMs"] = JsonLong(it.toLong()) }
        input.android?.let { fields["android"] = it.toMap() }
        input.resumeTrigger?.let { fields["resumeTrigger"] = JsonString(it.wire) }
        input.resumeOutcome?.let { fields["resumeOutcome"] = JsonString(it.wire) }
        val bytes = JsonObject(fields).toJsonString().toByteArray()
        // If the write fails, nothing is pruned and the caller stops.
        if (!AtomicFiles.writeAtomically(file, bytes, directorySync)) return false
        // Reloads the whole directory, which can also delete corrupt files and bump the dropped
        // count.
        val all = listRecords()
        val totalBytes = all.sumOf { it.first.length() }
        if (all.size <= maxFiles && totalBytes <= maxBytes) return true
        // Over the cap, only rejected pushes are dropped, oldest first.
        var removed = 0L
        var remaining = all
        // Stops once under both caps, or when no rejected push is left. Other kinds can therefore
        // keep the journal over the cap. For example, with 257 files the oldest rejected push is
        // deleted and the loop ends at 256.
        while ((remaining.size > maxFiles || remaining.sumOf { it.first.length() } > maxBytes)) {
            val victim = remaining.firstOrNull { it.second.kind == PushEvent.PUSH_REJECTED } ?: break
            victim.first.delete()
            remaining = remaining - victim
            removed++
        }
        // The directory is synced and the dropped count raised only when a file was actually
        // removed.
        if (removed > 0) {
            directorySync.syncDirectory(directory)
            addDropped(removed)
        }
        return true
    }

    fun readAll(): List<NativeInput> = synchronized(this) {
        cleanTempFiles()
        listRecords().map { it.second }
    }

    // Every committed record with the file it came from, in seq (filename) order. A file
    // that fails to parse, or whose content seq disagrees with its filename, is deleted
    // and counted as dropped.
    private fun listRecords(): List<Pair<File, NativeInput>> {
        var discarded = 0L
        val records = listRecordFiles()
            .sortedWith { left, right ->
                val a = LifecycleFiles.parseTimestamp(left)!!
                val b = LifecycleFiles.parseTimestamp(right)!!
                a.compareTo(b)
            }
            .mapNotNull { file ->
                try {
                    val text = file.readText(Charsets.UTF_8)
                    // The whole text must be a single JSON value; anything else reads as null.
                    val element = try {
                        // Parsing starts at offset 0. Trailing whitespace is allowed, but any
                        // other trailing text rejects the file.
                        val parser = JsonParser(text, 0)
                        val value = parser.parseValue()
                        parser.skipWhitespace()
                        if (parser.position < text.length) null else value
                    } catch (_: IllegalArgumentException) {
                        null
                    } catch (_: IndexOutOfBoundsException) {
                        null
                    } catch (_: StackOverflowError) {
                        null
                    }
                    val input = CallMessageParser.parseCallEvent(element)
                    val fileSeq = LifecycleFiles.parseTimestamp(file)!!
                    if (input != null && input.seq == fileSeq) file to input else {
                        file.delete()
                        discarded++
                        null
                    }
                } catch (_: Exception) {
                    file.delete()
                    discarded++
                    null
                }
            }
        if (discarded > 0) addDropped(discarded)
        return records
    }

    private fun addDropped(count: Long) {
        // A missing or unparsable dropped file counts as 0, so a file holding 3 plus count 2
        // becomes 5. The write result is ignored.
        val total = (readSeqFile(droppedFile) ?: 0L) + count
        AtomicFiles.writeAtomically(droppedFile, total.toString().toByteArray(), directorySync)
    }

    /**
     * Only names for which parseTimestamp yields a value count as records.
     */
    private fun listRecordFiles(): List<File> =
        directory.listFiles()?.filter { LifecycleFiles.parseTimestamp(it) != null }.orEmpty()

    fun nextSeq(): Long {
        val persisted = nextSeqFile.takeIf { it.isFile }
            ?.let(::readSeqFile)
            ?: 0L
        // With no record files this gives -1, so existing + 1 is 0.
        val existing = listRecordFiles().maxOfOrNull { LifecycleFiles.parseTimestamp(it) ?: -1L } ?: -1L
        // Takes the highest of three sources, so a lost or stale counter file cannot cause reuse.
        // Example: next_seq holds 5, the newest file is seq 7, and lastSeq is 6, giving 8.
        return maxOf(persisted, existing + 1, lastSeq)
    }

    companion object {
        // Name of a record file: the 20-digit seq followed by ".json".
        val recordFileName = Regex("^(\\d{20})\\.json$")

        fun readSeqFile(file: File): Long? = try {
            // Whitespace is trimmed. Non-numeric or negative content reads as null, the same as a
            // missing file.
            if (!file.isFile) null else file.readText(Charsets.UTF_8).trim().toLongOrNull()?.takeIf { it >= 0 }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Works in two passes. It first gathers the callIds of pushes addressed to the account, then
     * deletes those pushes and every record that shares one of those callIds, even records without
     * a callPush. These deletions are not added to the dropped count, and the directory is synced
     * even when nothing was deleted.
     */
    @Synchronized
    fun removeForAccount(accountId: String) {
        cleanTempFiles()
        val records = listRecords()
        val callIds = records.mapNotNull { (_, input) ->
            input.callId.takeIf { input.callPush?.recipientAccountId == accountId }
        }.toSet()
        records.forEach { (file, input) ->
            if (input.callPush?.recipientAccountId == accountId || input.callId in callIds) {
                file.delete()
            }
        }
        directorySync.syncDirectory(directory)
    }
}
