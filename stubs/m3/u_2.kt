// Stand-in for a Media3 utility type used only as a parameter type (obfuscated m3.u_2).
package m3

class u_2
