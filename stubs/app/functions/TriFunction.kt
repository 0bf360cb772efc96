// Stand-in for kotlin.jvm.functions.Function3 (project copy app.functions.TriFunction).
package app.functions

typealias TriFunction = Function3<Any?, Any?, Any?, Any?>
