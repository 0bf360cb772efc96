// Stand-in for Coil's UriKeyer (obfuscated p6.c_2).
package p6

class c_2
