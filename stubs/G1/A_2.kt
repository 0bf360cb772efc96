// Stand-in for a Compose text type used only as a field type (obfuscated G1.A_2).
package G1

class A_2
