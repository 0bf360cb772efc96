// Stand-in for Compose's AnnotatedString (obfuscated G1.i_2): its annotation ranges and text.
package G1

data class i_2(val a: List<Any?>?, val b: String) {
    val text: String get() = b
}
