// Stand-ins for kotlin.Lazy, LazyThreadSafetyMode and lazy(mode, initializer) (project copies app.lazy.LazyHolder, ComputationMode, LazyFactory).
package app.lazy

typealias LazyHolder<T> = Lazy<T>

typealias ComputationMode = LazyThreadSafetyMode

object LazyFactory {
    @JvmStatic
    fun <T> create(mode: ComputationMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
}
