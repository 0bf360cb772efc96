// Stand-in for Media3's playback parameters listener (obfuscated r3.H_2).
package r3

interface H_2
