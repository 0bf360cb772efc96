// Stand-in for a Compose measured item (named app.layout.Measurement in the tree): its size packed as width in the high and height in the low 32 bits.
package app.layout

interface Measurement {
    val packedSize: Long
}
