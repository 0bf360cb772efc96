// Stand-in for CameraX's Config (a readable bundle of options).
package options

interface Config {
    fun listOptions(): Set<Option<*>>

    fun <T> retrieve(option: Option<T>): T?
}
