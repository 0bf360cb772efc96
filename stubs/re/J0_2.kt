// Stand-in for google_maps_flutter's Pigeon PlatformPoint (obfuscated re.J0_2).
package re

data class J0_2(@JvmField val a: Long, @JvmField val b: Long)
