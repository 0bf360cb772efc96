/*
 * SqlOperation turns a request into SQL work. Subclasses supply the SQL, the write flag, argument
 * lookup and a ReplyChannel. The base class forwards success and error to that channel and builds
 * a SqlStatement from the "sql" and "arguments" arguments. Its companion converts a JSON object
 * into a GalveTraLatched flag state, rejecting the whole record at the first missing or malformed
 * field.
 */
package app.core2

import app.galvetra.GalveTraLatched
import app.galvetra.JsonElement
import app.galvetra.LatchMode
import app.galvetra.LoadReason
import app.result.ReplyChannel
import app.sqlite.SqlStatement

abstract class SqlOperation : ReplyChannel {
    abstract fun getSql(): String
    abstract fun isWriteOperation(): Boolean
    abstract fun argument(key: String): Any?
    abstract fun reply(): ReplyChannel

    override fun success(value: Any?) {
        this.reply().success(value)
    }

    override fun error(code: Any?, message: String?) {
        this.reply().error(code, message)
    }

    fun toSqlStatement(): SqlStatement {
        return SqlStatement(
            this.argument(key = "sql") as String?,
            this.argument(key = "arguments") as List<*>?
        )
    }

    fun isNoResult(): Boolean {
        // Only a Boolean true counts, so a missing key or the string "true" gives false.
        return this.argument(key = "noResult") == true
    }

    val kind = 2

    override fun toString(): String {
        return when (kind) {
            2 -> "${getSql()} ${argument("sql") as String?} ${argument("arguments") as List<*>?}"
            else -> super.toString()
        }
    }

    companion object {
        // Returns null as soon as a required field is missing or malformed.
        internal fun parseFlagState(json: JsonElement): GalveTraLatched? {
            val obj = RecordParser.asObject(json) ?: return null
            val assignedElem = obj["assigned"]
            val assigned = LatchMode.findModeByName(assignedElem?.asString())
            // A name that finds no mode rejects the record, unless the name is literally
            // "unresolved", which leaves assigned null.
            if (assigned == null && assignedElem?.asString() != "unresolved") return null
            val bucketElem = obj["bucket"]
            val bucket = bucketElem?.asBoundedLong(max = 99)
            val percentElem = obj["percent"]
            val percent = percentElem?.asBoundedLong(max = 100)
            // A bucket or percent element that RecordParser.isNull does not treat as null, yet
            // yields no bounded Long, rejects the record. Bucket is capped at 99 and percent at
            // 100.
            if ((!RecordParser.isNull(bucketElem) && bucket == null) ||
                (!RecordParser.isNull(percentElem) && percent == null)
            ) return null
            val used = LatchMode.findModeByName(obj["used"]?.asString()) ?: return null
            val reasonName = obj["reason"]?.asString()
            // The reason is matched against each LoadReason's key, not its enum name.
            val reason = LoadReason.entries.find { it.key == reasonName } ?: return null
            val eligible = obj["eligible"]?.asBoolean() ?: return null
            val effective = LatchMode.findModeByName(obj["effective"]?.asString()) ?: return null
            // The build, patch and latchedAtMs fields pass no upper bound, but each one must still
            // be present.
            val build = obj["build"]?.asBoundedLong(max = null) ?: return null
            val patch = obj["patch"]?.asBoundedLong(max = null) ?: return null
            val latchedAt = obj["latchedAtMs"]?.asBoundedLong(max = null) ?: return null
            val proc = obj["proc"]?.asString() ?: return null
            val tripUnreported = obj["guardTripUnreported"]?.asBoolean() ?: return null
            return GalveTraLatched(
                assigned = assigned,
                used = used,
                reason = reason,
                eligible = eligible,
                effective = effective,
                bucket = bucket,
                percent = percent,
                build = build,
                patch = patch,
                latchedAtMs = latchedAt,
                proc = proc,
                guardTripUnreported = tripUnreported
            )
        }
    }

}
