// Stand-in for Compose's LinkAnnotation (obfuscated G1.d_2).
package G1

interface d_2
