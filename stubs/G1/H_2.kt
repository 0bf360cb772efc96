// Stand-in for Compose's SpanStyle (obfuscated G1.H_2).
package G1

class H_2
