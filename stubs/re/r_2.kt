// Stand-in for a Flutter plugin's void result callback (obfuscated re.r_2): onResult on success, k on failure.
package re

interface r_2 {
    fun onResult(result: Any?)
    fun k(failure: Any?)
}
