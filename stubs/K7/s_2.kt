// Stand-in for Glide's ModelLoader (obfuscated K7.s_2).
package K7

interface s_2
