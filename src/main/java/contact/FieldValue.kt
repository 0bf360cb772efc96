package contact

/** Sort keys for field lists: primary entries before the others. */
object FieldValue {
    fun toWireValue(isPrimary: Boolean?): Int = if (isPrimary == true) 0 else 1
}

/** Sort key of a flag: with [ascending] false, true sorts before false and null. */
fun Boolean?.toWireOrder(ascending: Boolean): Int = if ((this == true) == ascending) 1 else 0
