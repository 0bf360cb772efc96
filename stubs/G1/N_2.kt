// Stand-in for Compose's TextLinkStyles (obfuscated G1.N_2): style, focused, hovered and pressed styles.
package G1

data class N_2(val a: H_2?, val b: H_2?, val c: H_2?, val d: H_2?)
