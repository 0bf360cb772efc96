// Stand-in for a picker's duration bounds (named constraints.DurationConstraint in the tree).
package constraints

class DurationConstraint(val minDuration: Double, val maxDuration: Double)
