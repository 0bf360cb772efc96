// Stand-in for a library session controller (named session.SessionController in the tree): update() acts on the closing flag.
package session

abstract class SessionController {
    @Volatile @JvmField var isClosing = false
    abstract fun update()
}
