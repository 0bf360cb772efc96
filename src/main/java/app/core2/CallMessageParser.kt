/*
 * Decodes one JSON call event into a NativeInput and also checks the manifest for a declared
 * permission. parseCallEvent first decodes the nested parts (callPush, systemAnswer, endpoints,
 * android), then the top-level fields. Each `return null` inside a `let` or `map` lambda returns
 * from parseCallEvent itself, so one bad field drops the whole event. Optional keys follow one
 * rule: an absent key leaves its field null, but a present key of the wrong type rejects the
 * event. A fully built input is still rejected if NativeInput.isConsistent fails.
 */
package app.core2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.call3.ActionOrigin
import app.call3.AudioEndpoint
import app.call3.AudioRoute
import app.call3.CallPushInput
import app.call3.CallSurface
import app.call3.HoldEndReason
import app.call3.HoldResult
import app.call3.InputKindLookup
import app.call3.NativeInput
import app.call3.PushRejectReason
import app.call3.ReportOutcomeLookup
import app.call3.SystemAnswerInput
import app.galvetra.JsonElement

/**
 * [JsonElement] -> [NativeInput]. A missing required field, a value of the
 * wrong type or an unknown enum wire name yields `null`; every enum decodes
 * by its own wire name.
 */
object CallMessageParser {
    /**
     * Whether the app's manifest requests [permission]. This reads the declared
     * set only; it does not tell whether the permission is granted.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return try {
            val pm = context.packageManager
            val pkg = context.packageName
            // API 33 (TIRAMISU) adds the getPackageInfo overload that takes PackageInfoFlags, and
            // the overload that takes an int flag is deprecated from that level on.
            val requested = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS)
            } else {
                pm.getPackageInfo(
                    pkg,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()),
                )
            }.requestedPermissions
            // requestedPermissions is null when the manifest requests no permissions, which gives
            // false here.
            requested != null && requested.any { it == permission }
        } catch (e: Exception) {
            // Any failure, such as PackageManager.NameNotFoundException, is reported as not
            // requested.
            e.printStackTrace()
            false
        }
    }

    fun parseCallEvent(root: JsonElement?): NativeInput? {
        if (root == null) return null
        val obj = root.asObject() ?: return null
        // callPush is optional, but if its key is present, callerRegistrationId and the five
        // boolean/long fields must all decode; only the two recipient IDs may be missing.
        val callPush = obj["callPush"]?.let { pushEl ->
            val p = pushEl.asObject() ?: return null
            CallPushInput(
                callerRegistrationId = p["callerRegistrationId"]?.asString() ?: return null,
                recipientRegistrationId = p["recipientRegistrationId"]?.asString(),
                recipientAccountId = p["recipientAccountId"]?.asString(),
                recipientIsActive = p["recipientIsActive"]?.asBoolean() ?: return null,
                isVideo = p["isVideo"]?.asBoolean() ?: return null,
                isRepeat = p["isRepeat"]?.asBoolean() ?: return null,
                processUptimeAtPushMs = p["processUptimeAtPushMs"]?.asLong() ?: return null,
                beforeFirstActive = p["beforeFirstActive"]?.asBoolean() ?: return null,
            )
        }
        // answerSource is matched against each CallSurface wire name, so an unknown name rejects
        // the whole event.
        val systemAnswer = obj["systemAnswer"]?.let { saEl ->
            val s = saEl.asObject() ?: return null
            SystemAnswerInput(
                answerSource = CallSurface.entries
                    .firstOrNull { it.wire == s["answerSource"]?.asString() } ?: return null,
                isVideo = s["isVideo"]?.asBoolean() ?: return null,
                lockKnown = s["lockKnown"]?.asBoolean() ?: return null,
                locked = s["locked"]?.asBoolean() ?: return null,
                beforeAttach = s["beforeAttach"]?.asBoolean() ?: return null,
            )
        }
        val endpoints = obj["endpoints"]?.let { epEl ->
            val arr = epEl.asArray() ?: return null
            // A single malformed element rejects the whole event, not just that endpoint; an empty
            // array decodes to an empty list.
            arr.map { endpointEl ->
                val e = endpointEl.asObject() ?: return null
                AudioEndpoint(
                    id = e["id"]?.asString() ?: return null,
                    kind = AudioRoute.entries
                        .firstOrNull { it.wire == e["kind"]?.asString() } ?: return null,
                    name = e["name"]?.asString() ?: return null,
                    selected = e["selected"]?.asBoolean() ?: return null,
                )
            }
        }
        // The android object is decoded by CallStateMapper.buildCallState; if it is present and
        // that call returns null, the event is rejected.
        val android = obj["android"]?.let { CallStateMapper.buildCallState(it) ?: return null }
        // seq, uptimeMs, wallMs and kind are the only required top-level fields; every later field
        // is optional under the absent-versus-wrong-type rule.
        val input = NativeInput(
            seq = obj["seq"]?.asBoundedLong(null) ?: return null,
            uptimeMs = obj["uptimeMs"]?.asBoundedLong(null) ?: return null,
            wallMs = obj["wallMs"]?.asBoundedLong(null) ?: return null,
            kind = InputKindLookup.fromName(obj["kind"]?.asString()) ?: return null,
            callId = obj["callId"]?.let { it.asString() ?: return null },
            callPush = callPush,
            cancelReason = obj["cancelReason"]?.let { r ->
                HoldEndReason.entries.firstOrNull { it.wire == r.asString() } ?: return null
            },
            rejectReason = obj["rejectReason"]?.let { r ->
                PushRejectReason.entries.firstOrNull { it.wire == r.asString() } ?: return null
            },
            reportOutcome = obj["reportOutcome"]?.let {
                // Unlike the enum fields above, reportOutcome is resolved by
                // ReportOutcomeLookup.fromName rather than by scanning entries for a wire name.
                ReportOutcomeLookup.fromName(it.asString()) ?: return null
            },
            errorCode = obj["errorCode"]?.let { it.asLong() ?: return null },
            errorDomain = obj["errorDomain"]?.let { it.asString() ?: return null },
            systemAnswer = systemAnswer,
            telecomCause = obj["telecomCause"]?.let { it.asLong() ?: return null },
            endBeforeAttach = obj["endBeforeAttach"]?.let { it.asBoolean() ?: return null },
            muted = obj["muted"]?.let { it.asBoolean() ?: return null },
            held = obj["held"]?.let { it.asBoolean() ?: return null },
            endpoints = endpoints,
            currentEndpointId = obj["currentEndpointId"]?.let { it.asString() ?: return null },
            backstopAfterMs = obj["backstopAfterMs"]?.let { it.asBoundedLong(null) ?: return null },
            android = android,
            resumeTrigger = obj["resumeTrigger"]?.let { r ->
                ActionOrigin.entries.firstOrNull { it.wire == r.asString() } ?: return null
            },
            resumeOutcome = obj["resumeOutcome"]?.let { r ->
                HoldResult.entries.firstOrNull { it.wire == r.asString() } ?: return null
            },
        )
        // An input that fails its consistency check is rejected.
        return input.takeIf(NativeInput::isConsistent)
    }

}
