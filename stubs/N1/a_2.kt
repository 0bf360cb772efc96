// Stand-in for Compose's text Locale (obfuscated N1.a_2).
package N1

class a_2
