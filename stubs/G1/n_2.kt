// Stand-in for Compose's LinkAnnotation.Url (obfuscated G1.n_2): the url and its link styles.
package G1

data class n_2(val a: String, val b: N_2?) : d_2
