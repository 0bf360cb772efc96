// Stand-in for Guava's FutureCallback (obfuscated v2.c_2): b = onSuccess, onFailure.
package v2

interface c_2 {
    fun b(result: Any?)
    fun onFailure(error: Throwable)
}
