// Stand-in for kotlin's enum entry type (obfuscated Ce.D_2), the type of Ce.E_2.e.
package Ce

open class D_2
