// Stand-in name for the value box under util (util.ValueBox in the tree; alias of box.ValueBox).
package util

typealias ValueBox = box.ValueBox
