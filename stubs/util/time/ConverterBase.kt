// Stand-in for the base class of a duration converter (named util.time.ConverterBase in the tree): it keeps only the kind it is built with.
package util.time

open class ConverterBase(@JvmField val kind: Int)
