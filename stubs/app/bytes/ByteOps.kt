// Stand-in for a generated factory of the transport runtime (named app.bytes.ByteOps in the tree), by kind.
package app.bytes

class ByteOps(val kind: Int)
