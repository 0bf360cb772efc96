/*
 * Holds one log tag string, computed once through Logger2.tagFor.
 */
package app.work

object WorkTags {
    val TAG: String = Logger2.tagFor("InputMerger")
}
