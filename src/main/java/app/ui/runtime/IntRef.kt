/*
 * Mutable box for one Int starting at zero; toString appends a hex hash.
 */
package app.ui.runtime

class IntRef {
    var element: Int = 0

    override fun toString(): String {
        return "IntRef(element = " + element + ")@" + hashCode().toString(16)
    }
}
