// Stand-in for Compose's Composer interface (obfuscated K0.m_2).
package K0

interface m_2
