// Stand-in for a library registry of sessions (named registry.SessionRegistry in the tree).
package registry

class SessionRegistry {
    @Volatile @JvmField var sessions: Any? = null
}
