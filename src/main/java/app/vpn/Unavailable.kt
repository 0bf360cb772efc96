/*
 * Collects problems; toString joins them as Unavailable(a; b).
 */
package app.vpn

class Unavailable(val problems: ArrayList<String>) {
    override fun toString() = "Unavailable(${problems.joinToString("; ")})"
}
