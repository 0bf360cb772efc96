// Stand-in for an obfuscated holder (K4.r_2): g = the open database it was given; e = reports a task's failure to its error listener.
package K4

class r_2 {
    @JvmField var g: W4.a_2? = null
    @JvmField var errorListener: ((Exception) -> Unit)? = null

    fun e(error: Exception) {
        errorListener?.invoke(error)
    }
}

/** The builder (K4.w_2) and its configuration (K4.b_2) that a DispatchFunction1 case only casts. */
class w_2

class b_2
