// Stand-in for Coil's view target (obfuscated j6.o).
package j6

interface o : v6.a_2
