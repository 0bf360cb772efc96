/*
 * Maps one fixed integer selector to a single argument-to-value function, so one class can serve
 * as many different callbacks. Selectors 0 to 2 test a CallFault's name and fit
 * FaultRegistry.take, which counts a match only when the result equals true. Other selectors turn
 * a ContactLink into JSON, build a ContactLink from a map, test whether a Note has text, or read
 * the data id from a contact item's metadata. An argument of the wrong type throws
 * ClassCastException.
 */
package app.fault

import app.contacts.ContactLink
import app.contacts.Email
import app.contacts.Event
import app.contacts.Note
import app.contacts.Organization
import app.contacts.PostalAddress
import app.contacts.Relation
import app.contacts.SocialMedia

class FaultSelector(private val selector: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
                        0 -> (p1 as CallFault).name == "fsi.deny"
                        1 -> (p1 as CallFault).name == "service.refuse"
                        2 -> (p1 as CallFault).name == "telecom.refuse"
                        3 -> (p1 as ContactLink).toJson()
                        4 -> (p1 as ContactLink).toJson()
                        5 -> (p1 as ContactLink).toJson()
                        6 -> (p1 as ContactLink).toJson()
                        7 -> {
                            // Keys that are missing or hold values that are not strings both
                            // become null fields rather than failing.
                            val rawContactId = (p1 as Map<String, Any?>)["rawContactId"] as? String
                            val dataId = p1["dataId"] as? String
                            ContactLink(rawContactId = rawContactId, dataId = dataId)
                        }
                        8 -> (p1 as ContactLink).toJson()
                        9 -> (p1 as ContactLink).toJson()
                        10 -> (p1 as ContactLink).toJson()
                        11 -> (p1 as ContactLink).toJson()
                        12 -> (p1 as ContactLink).toJson()
                        13 -> (p1 as ContactLink).toJson()
                        14 -> "?"
                        15 -> "?"
                        16 -> "?"
                        17 -> "?"
                        18 -> (p1 as Note).text.isNotEmpty()
                        19 -> "?"
                        20 -> "?"
                        21 -> "?"
                        22 -> "?"
                        23 -> "?"
                        24 -> (p1 as Relation).metadata?.dataId
                        25 -> (p1 as PostalAddress).metadata?.dataId
                        26 -> (p1 as Organization).metadata?.dataId
                        27 -> (p1 as Email).metadata?.dataId
                        // Every selector not matched above, including negative ones, treats the
                        // argument as an Event.
                        28 -> (p1 as SocialMedia).metadata?.dataId
                        else -> (p1 as Event).metadata?.dataId
        }
    }
}
