// Stand-in name for Compose's TextUnit (named app.units.UnitValue in the tree): alias of the obfuscated stand-in S1.o.
package app.units

typealias UnitValue = S1.o
