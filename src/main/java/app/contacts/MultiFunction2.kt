/*
 * A two-argument function whose variant, fixed at construction, picks one of many unrelated
 * behaviours. These include building insert operations for contact detail models, copying entries
 * from a packed hash table into a map, folding over coroutine context elements, drawing UI pieces,
 * testing a string against a list of targets, and logging a warning. Arguments are cast to each
 * branch's expected types, so wrong inputs throw ClassCastException.
 */
package app.contacts

import af.z0_2
import app.chatpicker.ui.LoadingIndicator
import app.chatpicker.ui.SectionDivider
import app.contacts.model.Email
import app.contacts.model.Event
import app.contacts.model.Note
import app.contacts.model.Organization
import app.contacts.model.PhoneNumber
import app.contacts.model.PostalAddress
import app.contacts.model.Relation
import app.contacts.model.SocialMedia
import app.contacts.model.Website
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlin.coroutines.CoroutineContext

class MultiFunction2(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    // The first argument is not used.
    constructor(arity: Int, variant: Int) : this(variant)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            // Variants 0 through 8 each call the model's own toInsertOperation, passing the second
            // argument as a Long.
            0 -> (p1 as PostalAddress).toInsertOperation(p2 as Long)
            1 -> (p1 as Organization).toInsertOperation(p2 as Long)
            2 -> (p1 as Email).toInsertOperation(p2 as Long)
            3 -> (p1 as SocialMedia).toInsertOperation(p2 as Long)
            4 -> (p1 as Relation).toInsertOperation(p2 as Long)
            5 -> (p1 as Event).toInsertOperation(p2 as Long)
            6 -> (p1 as Note).toInsertOperation(p2 as Long)
            7 -> (p1 as Website).toInsertOperation(p2 as Long)
            8 -> (p1 as PhoneNumber).toInsertOperation(p2 as Long)
            9 -> {
                // Saves each registry into the state map, dropping the ones with nothing to save.
                p1 as T0.a_2
                val savedStates = (p2 as T0.d_2).d
                val registries = p2.e
                val keys = registries.b
                val values = registries.c
                val metadata = registries.a
                var i = 0
                // Each metadata long packs eight slot bytes; the last word is read only up to its
                // seventh slot, because limit works out to 7 when i equals lastIndex.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    while (true) {
                        var bits = metadata[i]
                        // This test skips a whole word at once when none of its eight bytes can
                        // mark a filled slot, and moves on to the next word.
                        if (((bits.inv() shl 7) and bits and -9187201950435737472L) != -9187201950435737472L) {
                            // For i below lastIndex the difference is negative, its inverse is
                            // non-negative, and the shift gives 0, so limit is 8; at i ==
                            // lastIndex, inv(0) = -1 shifts to 1 and limit is 7.
                            val limit = 8 - (i - lastIndex).inv().ushr(31)
                            var slotIndex = 0
                            while (slotIndex < limit) {
                                // A low byte below 128 marks a filled slot; shifting bits right by
                                // 8 after each slot brings the next slot's byte down.
                                if ((bits and 255).toInt() < 128) {
                                    // The slot index is the word index times 8 plus the position,
                                    // so word 2, position 3 gives index 19 into keys and values.
                                    val index = (i shl 3) + slotIndex
                                    val key = keys[index]
                                    val bucket = (values[index] as T0.e_2).b()
                                    if (bucket.isEmpty()) {
                                        savedStates.remove(key)
                                    } else {
                                        savedStates.put(key, bucket)
                                    }
                                }
                                bits = bits shr 8
                                slotIndex++
                            }
                            // Only a word with all 8 slots can be followed by another; after the
                            // last word the scan stops.
                            if (limit == 8) {
                                if (i == lastIndex) break
                                i++
                                continue
                            }
                            break
                        } else {
                            if (i == lastIndex) break
                            i++
                            continue
                        }
                    }
                }
                if (savedStates.isEmpty()) null else savedStates
            }
            10 -> {
                p1 as T0.a_2
                p2
            }
            11 -> {
                val predicate = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                predicate
            }
            12 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                context + element
            }
            13 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                context + element
            }
            14 -> {
                val devices = p1 as List<wd.i_2>?
                val device = p2 as wd.i_2?
                AudioSwitchManager.b(devices, device)
            }
            15 -> {
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element
                // Counts fold steps: each element adds one to the running count, whatever the
                // element is.
                count + 1
            }
            16 -> {
                val element = p2 as CoroutineContext.Element
                if (element is z0_2) {
                    val outerCount = p1 as? Int ?: 1
                    // Only z0_2 elements change the accumulator: a non-Int p1 counts as 1, a zero
                    // returns the element itself, and otherwise the count grows by one, so 2
                    // becomes 3.
                    if (outerCount == 0) element else outerCount + 1
                } else {
                    p1
                }
            }
            17 -> {
                val candidate = p1 as z0_2?
                val element = p2 as CoroutineContext.Element
                // Keeps the first z0_2 found; once the candidate is non-null, later elements are
                // ignored.
                if (candidate != null) candidate else (element as? z0_2)
            }
            18 -> {
                val state = p1 as ff.z_2
                val element = p2 as CoroutineContext.Element
                if (element is z0_2) {
                    val restored = element.s0(state.a)
                    state.b[state.d] = restored
                    // The value from s0 and the element go into the same index d of b and c, and d
                    // is then advanced so the next z0_2 uses the following slot.
                    state.c[state.d++] = element
                }
                state
            }
            19 -> {
                SectionDivider(K0.z_2.z(1), p1 as K0.m_2)
                Unit
            }
            20 -> {
                LoadingIndicator(K0.z_2.z(1), p1 as K0.m_2)
                Unit
            }
            21 -> {
                val targets = p1 as List<String>
                val value = p2 as String
                // Variants 21 to 28 take the target list first and the value second; an empty list
                // gives false for the any forms and true for the none forms.
                targets.any { target -> value.equals(target, true) }
            }
            22 -> {
                val targets = p1 as List<String>
                val value = p2 as String
                targets.none { target -> value.equals(target, true) }
            }
            23 -> {
                val targets = p1 as List<String>
                val value = p2 as String
                targets.any { pattern ->
                    // An invalid pattern counts as no match.
                    try {
                        // The pattern is compiled again for every target on every call, and a
                        // match anywhere inside value is enough.
                        Regex(pattern).containsMatchIn(value)
                    } catch (e: Throwable) {
                        false
                    }
                }
            }
            24 -> {
                val targets = p1 as List<String>
                val value = p2 as String
                targets.none { pattern ->
                    // An invalid pattern counts as no match.
                    try {
                        Regex(pattern).containsMatchIn(value)
                    } catch (e: Throwable) {
                        false
                    }
                }
            }
            25 -> {
                val targets = p1 as List<String>
                val value = p2 as String
                targets.any { target -> value == target }
            }
            26 -> {
                val targets = p1 as List<String>
                val value = p2 as String
                targets.none { target -> value == target }
            }
            27 -> {
                val targets = p1 as List<String>
                val value = p2 as String
                val number = value.toDoubleOrNull()
                // A value that is not a number fails at once, and non-numeric targets are skipped,
                // so value "10" against ["x", "5"] is true because 10 > 5.
                number != null && targets.any { target ->
                    val targetNumber = target.toDoubleOrNull()
                    targetNumber != null && number > targetNumber
                }
            }
            28 -> {
                val targets = p1 as List<String>
                val value = p2 as String
                val number = value.toDoubleOrNull()
                number != null && targets.any { target ->
                    val targetNumber = target.toDoubleOrNull()
                    // Mirrors variant 27 with less-than, so value "3" against ["5"] is true.
                    targetNumber != null && number < targetNumber
                }
            }
            else -> {
                // Any variant above 28 logs a warning under this tag, casting p1 to the message
                // and p2 to the Throwable.
                LogInstrumentation.w("VpnTunnelBridge", p1 as String, p2 as Throwable)
                Unit
            }
        }
    }
}
