// Stand-in for kotlin.Lazy (project copy app.core.LazyValue).
package app.core

typealias LazyValue = Lazy<Any?>
