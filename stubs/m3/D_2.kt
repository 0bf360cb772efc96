// Stand-in for Media3's Clock (obfuscated m3.D_2).
package m3

interface D_2
