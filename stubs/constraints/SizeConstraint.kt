// Stand-in for a picker's size bounds (named constraints.SizeConstraint in the tree).
package constraints

class SizeConstraint(val minWidth: Double, val minHeight: Double, val maxWidth: Double, val maxHeight: Double)
