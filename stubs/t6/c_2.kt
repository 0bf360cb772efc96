// Stand-in for Coil's DefaultRequestOptions (obfuscated t6.c_2).
package t6

class c_2
