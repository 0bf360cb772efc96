// Stand-in for Media3's MediaCodecAudioRenderer (obfuscated t3.F_2): z1 = its event dispatcher.
package t3

open class F_2(@JvmField val z1: N3.I_2)
