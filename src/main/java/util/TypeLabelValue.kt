package util

/** A value with its label type and custom label; two entries equal in all three are duplicates. */
data class TypeLabelValue(val value: String, val type: String, val label: String)
