// Stand-in for a Compose foundation item (obfuscated t0.x_2), returned by t0.n_2.get.
package t0

open class x_2
