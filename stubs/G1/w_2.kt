// Stand-in for Compose's clickable LinkAnnotation (obfuscated G1.w_2).
package G1

class w_2 : d_2
