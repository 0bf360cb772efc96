/*
 * One Function1 class whose behaviour is picked by the kind passed to the constructor, so each
 * kind acts as its own lambda body. Kinds 0 to 10 rebuild text styling objects from saved lists,
 * handing nested items to the matching restore function on Savers or PlatformSavers. Kinds 11 and
 * 12 step database statements. Kinds 17 to 27 act on call state and copy log entries. Kinds 22 and
 * 23 end ringing or unanswered calls while holding the CallManager2.instance lock, and they build
 * KeyScope(18) and KeyScope(20) as the edits applied to the call log row.
 */
package app.callflow

import android.os.SystemClock
import android.util.Log
import app.call2.CallCleanupTask
import app.call2.CallManager
import app.call2.CallManager2
import app.call2.CallTracker
import app.call2.registry
import app.call2.reportEnd
import app.callrecords.CallAction
import app.calls.notify.CallPhase
import app.callrecords.CallRecord
import app.calls.CallInput
import app.calls.CallLogEntry
import app.calls.TriggerSource
import app.callstate.EndCause
import app.callstate.PendingAdd
import app.compat.NotificationHelper
import app.contacts.ContactEntry
import app.contacts.ContactMappers
import app.core2.ContactMapHelper
import app.datastore.StoreCorruption
import app.db.DbStatement
import app.fonts.FontStyleValue
import app.fonts.FontSynthesisValue
import app.fonts.FontWeightValue
import app.graphics.ColorMath
import app.graphics.ColorValue
import app.graphics.ShadowAttrs
import app.intl.LocaleHolder
import app.intl.LocaleSet
import app.notify.NotificationIds
import app.sessions.SessionConfigs
import app.style.Baseline
import app.style.Decoration
import app.style.GeometricTransform
import app.style.Hyphenation
import app.style.Indent
import app.style.LineAlignment
import app.style.LineBreaking
import app.style.LineHeight
import app.style.LineMode
import app.style.LineTrim
import app.style.Linearity
import app.style.Motion
import app.style.TextAlignment
import app.style.TextDir
import app.units.UnitValue
import com.landevan.pro.callnative.ArxCallService
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * The only state is kind. Two instances with the same kind behave the same, and any kind above 28
 * falls to the contact-mapping branch.
 */
class KeyScope(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to the type it expects, so passing the wrong shape to a kind throws
        // ClassCastException.
        return when (kind) {
            0 -> {
                val localeTag = p1 as String
                // An ill-formed tag such as "en_US" resolves to a locale whose tag is "und", while
                // "en-US" resolves normally. Either way the holder is returned; the bad tag is
                // only logged.
                val nativeLocale = Locale.forLanguageTag(localeTag)
                if (nativeLocale.toLanguageTag() == "und") {
                    Log.e("Locale", "The language tag $localeTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.")
                }
                LocaleHolder(nativeLocale)
            }

            1 -> {
                val ol = p1 as List<Any?>
                // Index 0 holds the alignment and index 1 the trim; their raw values are
                // unwrapped, and a null slot throws through !!.
                val alignment = (ol[0] as LineAlignment?)!!.value
                val trim = (ol[1] as LineTrim?)!!.value
                (ol[2] as LineMode?)!!
                LineHeight(alignment, trim)
            }

            2 -> {
                // saved form: kind, item, start, end, tag
                val ol = p1 as List<Any?>
                // The first element chooses which restore function decodes ol[1], and it also
                // picks the annotation type stored in the range.
                val type = (ol[0] as AudioEngine?)!!
                val start = (ol[2] as Int?)!!
                val end = (ol[3] as Int?)!!
                val tag = (ol[4] as String?)!!
                when (type) {
                    AudioEngine.Paragraph -> {
                        val item = ol[1]
                        // A saved value of false or null counts as absent. Because the result is
                        // then forced with !!, a range of this type must carry a saved style to be
                        // restored.
                        val style = (if (item == false || item == null) null else (Savers.paragraphSaver.restore as Function1<Any?, Any?>).invoke(item) as ParagraphAttrs?)!!
                        AnnotatedRange(tag, start, end, style)
                    }
                    AudioEngine.Span -> {
                        val item = ol[1]
                        val style = (if (item == false || item == null) null else (Savers.spanSaver.restore as Function1<Any?, Any?>).invoke(item) as SpanAttrs?)!!
                        AnnotatedRange(tag, start, end, style)
                    }
                    AudioEngine.VerbatimTts -> {
                        val item = ol[1]
                        val annotation = (if (item == false || item == null) null else (Savers.ttsSaver.restore as Function1<Any?, Any?>).invoke(item) as TtsAnnotation?)!!
                        AnnotatedRange(tag, start, end, annotation)
                    }
                    AudioEngine.Url -> {
                        val item = ol[1]
                        val annotation = (if (item == false || item == null) null else (Savers.urlSaver.restore as Function1<Any?, Any?>).invoke(item) as UrlAnnotation?)!!
                        AnnotatedRange(tag, start, end, annotation)
                    }
                    AudioEngine.Link -> {
                        val item = ol[1]
                        val link = (if (item == false || item == null) null else (Savers.linkSaver.restore as Function1<Any?, Any?>).invoke(item) as LinkUrl?)!!
                        AnnotatedRange(tag, start, end, link)
                    }
                    AudioEngine.Clickable -> {
                        val item = ol[1]
                        val link = (if (item == false || item == null) null else (Savers.clickableSaver.restore as Function1<Any?, Any?>).invoke(item) as ClickableLink?)!!
                        AnnotatedRange(tag, start, end, link)
                    }
                    AudioEngine.String -> {
                        // String ranges keep their text directly in slot 1, with no nested saver.
                        val text = (ol[1] as String?)!!
                        AnnotatedRange(tag, start, end, StringAnnotation(text))
                    }
                }
            }

            3 -> {
                TtsAnnotation(p1 as String)
            }

            4 -> {
                UrlAnnotation(p1 as String)
            }

            5 -> {
                val ol = p1 as List<Any?>
                val tag = (ol[0] as String?)!!
                val item = ol[1]
                // Unlike the range kinds, a false or null styles slot is allowed here, and the
                // link is built with null styles.
                ClickableLink(tag, if (item == false || item == null) null else (Savers.linkStylesSaver.restore as Function1<Any?, Any?>).invoke(item) as LinkStyles?)
            }

            6 -> {
                val ol = p1 as List<Any?>
                // The saved paragraph style has nine slots in a fixed order, so indices must match
                // the order used when saving. Alignment, direction, line height, line break and
                // hyphens are required; the rest may be false or null.
                val align = (ol[0] as TextAlignment?)!!.value
                val direction = (ol[1] as TextDir?)!!.value
                val lineHeightItem = ol[2]
                // Only null counts as missing for the line height slot, unlike the false-or-null
                // check on the optional slots. The restored unit is unwrapped to its packed form.
                val lineHeightSize = (if (lineHeightItem != null) (Savers.unitSaver.restore as Function1<Any?, Any?>).invoke(lineHeightItem) as UnitValue? else null)!!.packed
                val indentItem = ol[3]
                val indent = if (indentItem == false || indentItem == null) null else (Savers.indentSaver.restore as Function1<Any?, Any?>).invoke(indentItem) as Indent?
                val platformItem = ol[4]
                val platform = if (platformItem == false || platformItem == null) null else (PlatformSavers.platformParagraphSaver.restore as Function1<Any?, Any?>).invoke(platformItem) as PlatformParagraph?
                val lineHeightStyleItem = ol[5]
                val lineHeightStyle = if (lineHeightStyleItem == false || lineHeightStyleItem == null) null else (Savers.lineHeightSaver.restore as Function1<Any?, Any?>).invoke(lineHeightStyleItem) as LineHeight?
                val lineBreakItem = ol[6]
                // The line break slot goes through the platform saver, and its raw value is
                // unwrapped.
                val lineBreak = (if (lineBreakItem == false || lineBreakItem == null) null else (PlatformSavers.lineBreakSaver.restore as Function1<Any?, Any?>).invoke(lineBreakItem) as LineBreaking?)!!.value
                val hyphens = (ol[7] as Hyphenation?)!!.value
                val motionItem = ol[8]
                val motion = if (motionItem == false || motionItem == null) null else (PlatformSavers.motionSaver.restore as Function1<Any?, Any?>).invoke(motionItem) as Motion?
                ParagraphAttrs(align, direction, lineHeightSize, indent, platform, lineHeightStyle, lineBreak, hyphens, motion)
            }

            7 -> {
                val ol = p1 as List<Any?>
                // a saved color is either false (unspecified) or an ARGB int
                val colorItem = ol[0]
                // A saved color of false becomes ColorValue.UNSPECIFIED, and an Int is converted
                // with ColorMath.fromArgb. A null slot throws.
                val color = (if (colorItem != null) {
                    if (colorItem == false) ColorValue(ColorValue.UNSPECIFIED) else ColorValue(ColorMath.fromArgb(colorItem as Int))
                } else null)!!.packed
                // The unit restore function is fetched once and reused for both font size and
                // letter spacing.
                val unitRestore = Savers.unitSaver.restore as Function1<Any?, Any?>
                val fontSizeItem = ol[1]
                val fontSize = (if (fontSizeItem != null) unitRestore.invoke(fontSizeItem) as UnitValue? else null)!!.packed
                val fontWeightItem = ol[2]
                val fontWeight = if (fontWeightItem == false || fontWeightItem == null) null else (Savers.weightSaver.restore as Function1<Any?, Any?>).invoke(fontWeightItem) as FontWeightValue?
                val fontStyle = ol[3] as FontStyleValue?
                val fontSynthesis = ol[4] as FontSynthesisValue?
                val fontFeatures = ol[6] as String?
                val letterSpacingItem = ol[7]
                // Letter spacing follows the same null-only check as font size.
                val letterSpacing = (if (letterSpacingItem != null) unitRestore.invoke(letterSpacingItem) as UnitValue? else null)!!.packed
                val baselineItem = ol[8]
                val baseline = if (baselineItem == false || baselineItem == null) null else (Savers.baselineSaver.restore as Function1<Any?, Any?>).invoke(baselineItem) as Baseline?
                val transformItem = ol[9]
                val transform = if (transformItem == false || transformItem == null) null else (Savers.transformSaver.restore as Function1<Any?, Any?>).invoke(transformItem) as GeometricTransform?
                val localesItem = ol[10]
                val locales = if (localesItem == false || localesItem == null) null else (Savers.localeSetSaver.restore as Function1<Any?, Any?>).invoke(localesItem) as LocaleSet?
                val backgroundItem = ol[11]
                // The background uses the same false-or-Int encoding as the text color in slot 0.
                val background = (if (backgroundItem != null) {
                    if (backgroundItem == false) ColorValue(ColorValue.UNSPECIFIED) else ColorValue(ColorMath.fromArgb(backgroundItem as Int))
                } else null)!!.packed
                val decorationItem = ol[12]
                val decoration = if (decorationItem == false || decorationItem == null) null else (Savers.decorationSaver.restore as Function1<Any?, Any?>).invoke(decorationItem) as Decoration?
                val shadowItem = ol[13]
                val shadow = if (shadowItem == false || shadowItem == null) null else (Savers.shadowSaver.restore as Function1<Any?, Any?>).invoke(shadowItem) as ShadowAttrs?
                SpanAttrs(color, fontSize, fontWeight, fontStyle, fontSynthesis, null, fontFeatures, letterSpacing, baseline, transform, locales, background, decoration, shadow, 49184)
            }

            8 -> {
                val ol = p1 as List<Any?>
                // Slot 0 must be a non-null Boolean and becomes the padding flag of the platform
                // paragraph.
                val includePadding = (ol[0] as Boolean?)!!
                (ol[1] as EmojiMatch?)!!
                PlatformParagraph(includePadding)
            }

            9 -> {
                // The saved form is the raw Int value itself.
                LineBreaking(p1 as Int)
            }

            10 -> {
                val ol = p1 as List<Any?>
                // Slot 0 is unwrapped to its raw linearity value, and slot 1 is the subpixel flag.
                val linearity = (ol[0] as Linearity?)!!.value
                val subpixel = (ol[1] as Boolean?)!!
                Motion(linearity, subpixel)
            }

            11 -> {
                (p1 as DbStatement).step()
            }

            // Steps until step() returns false and collects column 0 of each row. Longs outside
            // the Int range wrap when truncated, and a query with no rows gives an empty list.
            12 -> {
                val statement = p1 as DbStatement
                buildList {
                    while (statement.step()) { add(statement.getLong(0).toInt()) }
                }
            }

            // The argument is a zero-based counter, and the result is true on every hundredth
            // call. For example, 99 gives 100 % 100 == 0, so true, while 0 gives 1, so false.
            13 -> {
                ((p1 as Int) + 1) % 100 == 0
            }

            14 -> {
                "?"
            }

            15 -> {
                "?"
            }

            16 -> {
                // Kind 16 accepts anything and does nothing.
                Unit
            }

            17 -> {
                // Passes the input to CallTracker and discards any result.
                CallTracker.handleInput(p1 as CallInput)
                Unit
            }

            18 -> {
                (p1 as CallLogEntry).copy(end = "backstopRing")
            }

            19 -> {
                (p1 as CallRecord).copy(phase = CallPhase.ANSWERED, answeredAtUptimeMs = SystemClock.uptimeMillis())
            }

            20 -> {
                (p1 as CallLogEntry).copy(end = "backstopAnswer")
            }

            21 -> {
                val callId = p1 as String
                val registry = CallManager.registry
                // The pending map is read under the registry lock. A missing entry, or one that is
                // not active, gives false.
                synchronized(registry.lock) {
                    val pendingAdd = (registry.pending as HashMap<*, *>)[callId] as PendingAdd?
                    pendingAdd != null && pendingAdd.active
                }
            }

            22 -> {
                // ringing backstop: end the call if it is still tracked
                val callId = p1 as String
                // Without a context nothing happens. Everything after this point runs under the
                // CallManager2.instance lock, so the record lookups and removal see a consistent
                // state.
                val ctx = CallManager2.context
                if (ctx != null) {
                    synchronized(CallManager2.instance) {
                        val records = CallManager2.records
                        val record = records.find(callId)
                        if (record != null) {
                            // take is called after find has confirmed the record. Its result
                            // decides whether a cleanup task is queued at the end.
                            val fgmStillActive = records.take(callId) != null
                            val reason = EndCause.RING_BACKSTOP
                            // end code reported for the cause
                            val code = when (reason) {
                                EndCause.DECLINE -> 6
                                EndCause.RING_BACKSTOP -> 5
                                EndCause.ANSWER_BACKSTOP, EndCause.ADD_TIMED_OUT -> 1
                            }
                            // The end is reported before the records refresh and the notification
                            // is cancelled.
                            CallManager.reportEnd(code, callId)
                            CallManager2.refresh()
                            val notificationId = NotificationIds.forCall(callId)
                            try {
                                // A failure to cancel the notification is swallowed so the rest of
                                // the teardown still runs.
                                NotificationHelper(ctx).cancel(notificationId, null)
                            } catch (ignored: Throwable) { }
                            if (ArxCallService.instance != null) {
                                // The END action is sent only while the call service has a live
                                // instance.
                                CallTracker.sendAction(ctx, CallAction.END, callId, false, 24)
                            }
                            CallManager2.logEnded(ctx, callId, record.address, record.contact?.displayName)
                            try {
                                val now = System.currentTimeMillis()
                                val tracker = CallTracker.instance
                                // Both timestamps use the wall clock. The log row is rewritten
                                // through KeyScope(18), and any failure here does not stop the
                                // cleanup below.
                                tracker.logFor(ctx).markEnded(now, callId)
                                val tid = record.logRowId
                                if (tid != null) tracker.logFor(ctx).editEntry(tid.toLong(), now, KeyScope(18))
                            } catch (ignored: Throwable) { }
                            if (fgmStillActive) {
                                // Cleanup task 0 is queued only when take returned a record.
                                CallTracker.instance.update(ctx, CallCleanupTask(callId, 0))
                            }
                        }
                    }
                }
                Unit
            }

            23 -> {
                // answering backstop: end the call unless it got connected
                val callId = p1 as String
                val ctx = CallManager2.context
                if (ctx != null) {
                    synchronized(CallManager2.instance) {
                        val live = CallManager2.records.find(callId)
                        val pending = CallManager2.pending
                        // The call counts as still tracked if it has a live record, a key in the
                        // pending entries map, or a match from pending.has.
                        if (live != null || (pending.entries as LinkedHashMap<*, *>).containsKey(callId) || pending.has(callId)) {
                            val tracker = CallTracker.instance
                            // A connected call is left alone, so this backstop ends only calls
                            // that never connected.
                            if (!CallTracker.activeCall.isConnected()) {
                                val reason = EndCause.ANSWER_BACKSTOP
                                // With the cause fixed to ANSWER_BACKSTOP, the code reported here
                                // is 1.
                                val code = when (reason) {
                                    EndCause.DECLINE -> 6
                                    EndCause.RING_BACKSTOP -> 5
                                    EndCause.ANSWER_BACKSTOP, EndCause.ADD_TIMED_OUT -> 1
                                }
                                CallManager.reportEnd(code, callId)
                                try {
                                    // Cleanup task 1 is sent before endCall, and a failure to send
                                    // it does not block ending the call.
                                    tracker.update(ctx, CallCleanupTask(callId, 1))
                                } catch (ignored: Throwable) { }
                                CallManager2.instance.endCall(ctx, callId, null, null)
                                // The log row is edited only when there was a live record, since
                                // only that record's logRowId is read here.
                                if (live != null) {
                                    try {
                                        val tid = live.logRowId
                                        if (tid != null) {
                                            CallTracker.instance.logFor(ctx)
                                                .editEntry(tid.toLong(), System.currentTimeMillis(), KeyScope(20))
                                        }
                                    } catch (ignored: Throwable) { }
                                }
                            }
                        }
                    }
                }
                Unit
            }

            24 -> {
                (p1 as CallRecord).copy(phase = CallPhase.ENDING)
            }

            25 -> {
                // Marks the call as handled, using AUTO as the trigger source.
                CallManager.markHandled(p1 as String, TriggerSource.AUTO)
                Unit
            }

            26 -> {
                val callId = p1 as String
                val session = CallManager.currentSession()
                // If there is no current session, the answer is false.
                session != null && session.calls.containsKey(callId)
            }

            27 -> {
                val build = p1 as Function1<*, *>
                // p1 is passed unchanged as the update function, and the update is skipped when
                // there is no app context.
                CallManager.appContext?.let {
                    CallTracker.instance.update(it, build)
                }
                Unit
            }

            28 -> {
                // On store corruption this logs a warning and returns SessionConfigs.defaults, so
                // the read falls back to defaults instead of failing.
                LogInstrumentation.w("FirebaseSessions", "CorruptionException in session configs DataStore", p1 as StoreCorruption)
                SessionConfigs.defaults
            }

            else -> {
                val contact = p1 as ContactEntry
                // Builds a map with lookupKey and rawContacts, and each raw contact is converted
                // by ContactMappers(1).
                buildMap<String, Any?> {
                    ContactMapHelper.putString(this, "lookupKey", contact.lookupKey)
                    ContactMapHelper.putList(this, "rawContacts", contact.rawContacts, ContactMappers(1))
                }
            }
        }
    }
}
