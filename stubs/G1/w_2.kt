// Stand-in for Compose's clickable LinkAnnotation (obfuscated G1.w_2, named app.callflow.ClickableLink in the tree): its tag and link styles.
package G1

class w_2(@JvmField val a: String, @JvmField val b: N_2?) : d_2
