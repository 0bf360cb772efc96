// Stand-in for an obfuscated function adapter (named com.google.firebase.messaging.j_2 in the tree): applies the wrapped function.
package com.google.firebase.messaging

class j_2(private val function: (Any?) -> Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = function(input)
}
