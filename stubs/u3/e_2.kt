// Stand-in for Media3 DASH's Iso8601Parser (obfuscated u3.e_2).
package u3

class e_2
