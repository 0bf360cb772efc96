// Stand-in for a library base type whose values are ordered by their concrete class.
package model

abstract class TypedValue2
