/*
 * Maps one argument to one result, choosing the mapping by the integer fixed at construction. The
 * mappings pull a data id, address or number from contact records, format a byte as two hex
 * digits, build sort clauses or "?" placeholders, and copy a value with held set or cleared. A
 * wrong argument type fails at the cast with ClassCastException.
 */
package app.contacts

import app.contacts.model.Email
import app.contacts.model.Event
import app.contacts.model.Note
import app.contacts.model.Organization
import app.contacts.model.PhoneNumber
import app.contacts.model.PostalAddress
import app.contacts.model.Relation
import app.contacts.model.SocialMedia
import app.contacts.model.Website
import java.util.Locale

class MappingFunction1(@JvmField val variant: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any variant not listed here falls to the else branch, which calls every callback in the
        // list with the argument under a lock, drops their results and returns Unit.
        return when (variant) {
            0 -> (p1 as Note).metadata?.dataId
            1 -> (p1 as Website).metadata?.dataId
            2 -> (p1 as PhoneNumber).metadata?.dataId
            3 -> (p1 as Email).address
            4 -> (p1 as Organization).metadata?.dataId
            5 -> (p1 as Email).metadata?.dataId
            6 -> (p1 as Website).metadata?.dataId
            7 -> (p1 as Relation).metadata?.dataId
            8 -> (p1 as PhoneNumber).number
            9 -> (p1 as PhoneNumber).metadata?.dataId
            10 -> (p1 as Note).metadata?.dataId
            11 -> (p1 as Event).metadata?.dataId
            12 -> (p1 as SocialMedia).metadata?.dataId
            13 -> (p1 as PostalAddress).metadata?.dataId
            14 -> {
                val byteValue = p1 as Byte
                // Masking with 255 gives the unsigned value, so -1 prints "ff" rather than a
                // sign-extended form, and Locale.ROOT keeps the digits fixed.
                String.format(Locale.ROOT, "%02x", byteValue.toInt() and 255)
            }
            15 -> {
                val byteValue = p1 as Byte
                String.format(Locale.ROOT, "%02x", byteValue.toInt() and 255)
            }
            16 -> {
                // The cast only checks the type, and the result is always one "?" whatever the
                // text.
                p1 as String
                "?"
            }
            17 -> {
                p1 as R8.f_2
                "${p1.a} ${if (p1.b) "asc" else "desc"}"
            }
            18 -> {
                val map = p1 as Map<*, *>
                // A missing key yields null, so this cast throws. For example, column "name" with
                // isAsc false gives "name DESC".
                val column = map["column"] as String
                val isAsc = map["isAsc"] as Boolean
                "$column ${if (isAsc) "ASC" else "DESC"}"
            }
            19 -> {
                p1 as String
                "?"
            }
            20 -> {
                p1 as String
                "?"
            }
            21 -> {
                p1 as String
                "?"
            }
            22 -> "media_type = ${p1 as Int}"
            23 -> T0.d_2(p1 as MutableMap<Any?, Any?>)
            24 -> p1
            25 -> {
                p1 as String
                "?"
            }
            26 -> {
                p1 as String
                "?"
            }
            // copy returns a new value and leaves the argument unchanged.
            27 -> (p1 as R6.m_2).copy(held = true)
            28 -> (p1 as R6.m_2).copy(held = false)
            else -> synchronized(U0.m_2.c) {
                (U0.m_2.i as List<*>).forEach { callback -> (callback as (Any?) -> Any?)(p1) }
                Unit
            }
        }
    }
}
