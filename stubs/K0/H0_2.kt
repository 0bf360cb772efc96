// Stand-in for Compose's RememberObserver (obfuscated K0.H0_2).
package K0

interface H0_2
