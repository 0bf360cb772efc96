// Stand-in for AndroidX sqlite's SQLiteConnection under its obfuscated name (V4.a_2).
package V4

typealias a_2 = androidx.sqlite.SQLiteConnection
