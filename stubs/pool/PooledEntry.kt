// Stand-in for a pooled entry of a library's object pool (named pool.PooledEntry in the tree): the payload and owner it holds while in use.
package pool

class PooledEntry {
    @JvmField var payload: Any? = null
    @JvmField var owner: Any? = null
}
