// Stand-in for kotlin.Lazy (project copy support.LazyValue).
package support

typealias LazyValue = Lazy<Any?>
