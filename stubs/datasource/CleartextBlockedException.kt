// Stand-in for Media3's CleartextNotPermittedException (named datasource.CleartextBlockedException in the tree); the same class as o3.s_2.
package datasource

typealias CleartextBlockedException = o3.s_2
