// Stand-in name for Media3's ParsableBitArray (named app.core.PrefsEditor in the tree; alias of app.core.BitReader).
package app.core

typealias PrefsEditor = BitReader
