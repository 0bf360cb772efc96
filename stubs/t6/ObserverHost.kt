// Stand-in for the lifecycle a Coil request is bound to: a adds and c removes an observer.
package t6

interface ObserverHost {
    fun a(observer: Any)
    fun c(observer: Any)
}
