// Stand-in for Compose's TextUnit (named app.units.UnitValue in the tree): value and unit type packed in a long.
package app.units

data class UnitValue(val packed: Long)
