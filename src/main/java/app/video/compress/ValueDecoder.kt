/*
 * Converts one value per call according to an integer kind fixed at construction, all through a
 * single invoke method. Some branches map enum constants to ordinals and back, or read a field.
 * Others start work or register fields as side effects. The rest rebuild objects from lists of
 * stored parts, usually treating a false or null entry as absent and passing the other entries
 * through restore functions read from G1.F_2 fields. Each branch casts its input to its own
 * expected type, so the input must match the kind.
 */
package app.video.compress

import android.app.assist.AssistStructure
import app.autofill.AutofillHelper
import app.camera.TargetTask
import app.download.task.DownloadExecutors
import app.download.task.DownloadMode
import app.download.task.RetryPolicy
import app.download.task.TaskStatus
import app.download.task.VpnFlags
import app.result.CallResult
import java.net.HttpURLConnection

/**
 * The kind never changes after construction, so an instance always performs the same conversion;
 * input of the wrong type throws ClassCastException at the branch's cast.
 */
class ValueDecoder(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Lowercases the whole text form of the frame, class and file names included.
            0 -> (value as StackTraceElement).toString().lowercase()
            // Pairs with kind 2: the ordinal stored here is matched back to its entry, so ordinal
            // 2 restores the third entry. An ordinal with no entry makes first throw
            // NoSuchElementException, and reordering the enum changes what stored numbers restore
            // to.
            1 -> (value as TaskStatus).ordinal
            2 -> {
                val status = value as Int
                TaskStatus.entries.first { it.ordinal == status }
            }
            3 -> (value as VpnFlags).details.primaryValue
            4 -> (value as VpnFlags).details.secondaryValue
            5 -> {
                val urlConnection = value as HttpURLConnection
                // Queues the connection as a TargetTask on the shared executor and returns Unit at
                // once, without waiting for the task.
                DownloadExecutors.executor.execute(TargetTask(urlConnection, 13))
                Unit
            }
            6 -> {
                val serialBuilder = value as nf.a_2
                // Registers three fields in this order; type and description share the descriptor
                // pf.b0_2.b, and each gets an empty list.
                serialBuilder.a("type", pf.b0_2.b, emptyList())
                serialBuilder.a("httpResponseCode", pf.C_2.b, emptyList())
                serialBuilder.a("description", pf.b0_2.b, emptyList())
                Unit
            }
            // Same ordinal scheme as kinds 1 and 2, here for RetryPolicy; kinds 9 and 10 do the
            // same for DownloadMode.
            7 -> (value as RetryPolicy).ordinal
            8 -> {
                val status = value as Int
                RetryPolicy.entries.first { it.ordinal == status }
            }
            9 -> (value as DownloadMode).ordinal
            10 -> {
                val status = value as Int
                DownloadMode.entries.first { it.ordinal == status }
            }
            11 -> {
                // Only checks the type: a CallResult yields Unit, anything else throws.
                value as CallResult
                Unit
            }
            12 -> {
                value as CallResult
                Unit
            }
            13 -> AutofillHelper.findStructureWebDomain(value as AssistStructure)
            // True for every G1.d_2 except a G1.w_2.
            14 -> (value as G1.d_2) !is G1.w_2
            15 -> {
                val schemePair = value as G1.t_2
                // With b = 1 and c = 5 this builds "[1, 5)".
                buildString {
                    append("[")
                    append(schemePair.b)
                    append(", ")
                    append(schemePair.c)
                    append(')')
                }
            }
            16 -> {
                val itemList = value as List<Any?>
                val restore = G1.F_2.h.i as Function1<Any, Any?>
                // Needs at least four entries, otherwise IndexOutOfBoundsException; each false or
                // null entry becomes null.
                G1.N_2(
                    itemList[0].let { if (it == false || it == null) null else restore.invoke(it) as G1.H_2 },
                    itemList[1].let { if (it == false || it == null) null else restore.invoke(it) as G1.H_2 },
                    itemList[2].let { if (it == false || it == null) null else restore.invoke(it) as G1.H_2 },
                    itemList[3].let { if (it == false || it == null) null else restore.invoke(it) as G1.H_2 }
                )
            }
            17 -> {
                val itemList = value as List<Any?>
                // Arguments are swapped relative to the list: the restored second entry goes
                // first, the String first entry second.
                G1.i_2(
                    itemList[1].let {
                        if (it == false || it == null) {
                            null
                        } else {
                            (G1.F_2.a.i as Function1<Any, Any?>).invoke(it) as List<Any?>
                        }
                    },
                    itemList[0] as String
                )
            }
            18 -> R1.l_2(value as Int)
            19 -> {
                val itemList = value as List<Any?>
                // Accepts any Number, so Int 3 and Double 0.5 become 3.0f and 0.5f.
                R1.p_2(
                    (itemList[0] as Number).toFloat(),
                    (itemList[1] as Number).toFloat()
                )
            }
            20 -> {
                val itemList = value as List<Any?>
                val restore = G1.F_2.q.e
                // A null entry reaches !! and throws NullPointerException instead of yielding
                // null.
                val firstValue = itemList[0]?.let { restore.invoke(it) as S1.o }!!.a
                val secondValue = itemList[1]?.let { restore.invoke(it) as S1.o }!!.a
                R1.q_2(firstValue, secondValue)
            }
            21 -> K1.k_2(value as Int)
            22 -> R1.a_2(value as Float)
            23 -> {
                val itemList = value as List<Any?>
                G1.O(
                    G1.G_2.b(
                        itemList[0] as Int,
                        itemList[1] as Int
                    )
                )
            }
            24 -> {
                val itemList = value as List<Any?>
                // False selects the default d1.r_2.g; any other entry is read as an Int and
                // converted through d1.H_2.c.
                val color = itemList[0]?.let {
                    if (it == false) {
                        d1.r_2(d1.r_2.g)
                    } else {
                        d1.r_2(d1.H_2.c(it as Int))
                    }
                }!!.a
                val offset = itemList[1]?.let { G1.F_2.r.e.invoke(it) as c1.b_2 }!!.a
                // The third entry comes first, followed by the color and offset restored above.
                d1.K_2(
                    itemList[2] as Float,
                    color,
                    offset
                )
            }
            25 -> {
                val value2 = value
                // False stands for the default S1.o.c; otherwise the list holds a Float amount and
                // an S1.p_2 unit.
                if (value2 == false) {
                    S1.o(S1.o.c)
                } else {
                    val itemList = value2 as List<Any?>
                    val amount = itemList[0] as Float
                    val unit = itemList[1] as S1.p_2
                    S1.o(fa.g_2.d(unit.a, amount))
                }
            }
            26 -> {
                val itemList = value as List<Any?>
                val str = itemList[0] as String
                // Only the second entry is optional; the String is always required.
                G1.n_2(
                    str,
                    itemList[1].let {
                        if (it == false || it == null) {
                            null
                        } else {
                            (G1.F_2.i.i as Function1<Any, Any?>).invoke(it) as G1.N_2
                        }
                    }
                )
            }
            27 -> {
                val value2 = value
                if (value2 == false) {
                    // Both packed coordinates are NaN
                    c1.b_2(9205357640488583168L)
                } else {
                    // For [1.0f, 2.0f] the raw bits 0x3F800000 and 0x40000000 pack to
                    // 0x3F80000040000000. Masking the low part stops the sign extension of a
                    // negative raw value from overwriting the high half.
                    val itemList = value2 as List<Any?>
                    val valueH = itemList[0] as Float
                    val valueY = itemList[1] as Float
                    // High 32 bits hold the first float, low 32 bits the second
                    c1.b_2(
                        (valueH.toRawBits().toLong() shl 32) or
                            (valueY.toRawBits().toLong() and 0xffffffffL)
                    )
                }
            }
            28 -> {
                val itemList = value as List<Any?>
                // Every item must restore to a value: a false or null item becomes null and !!
                // then throws.
                N1.b_2(
                    itemList.mapTo(ArrayList(itemList.size)) { item ->
                        val restore = G1.F_2.t.i as Function1<Any, Any?>
                        (if (item == false || item == null) null else restore.invoke(item) as N1.a_2)!!
                    }
                )
            }
            else -> {
                // Reached for any kind outside 0 to 28, negative ones included, and returns the
                // plain list, unlike kind 28, which wraps it in N1.b_2.
                val itemList = value as List<Any?>
                itemList.mapTo(ArrayList(itemList.size)) { item ->
                    val restore = G1.F_2.b.i as Function1<Any, Any?>
                    (if (item == false || item == null) null else restore.invoke(item) as G1.g_2)!!
                }
            }
        }
    }
}
