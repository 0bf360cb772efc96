// Stand-in for Coil's MemoryCache (obfuscated r6.c_2).
package r6

interface c_2
