// Stand-in for AndroidX fragment's FragmentManager (obfuscated androidx.fragment.app.V): keeps fragments by tag and runs queued transactions.
package androidx.fragment.app

class V {
    private val byTag = LinkedHashMap<String, z_2>()
    private val pending = ArrayList<Runnable>()

    /** Queues adding [fragment] under [tag]; it is added when pending actions run. */
    fun add(fragment: z_2, tag: String) {
        synchronized(pending) { pending.add(Runnable { byTag[tag] = fragment }) }
    }

    fun remove(fragment: z_2) {
        synchronized(pending) { pending.add(Runnable { byTag.values.remove(fragment) }) }
    }

    /** findFragmentByTag. */
    fun C(tag: String?): z_2? = byTag[tag]

    /** execPendingActions. */
    fun z(allowStateLoss: Boolean): Boolean {
        val actions = synchronized(pending) { pending.toList().also { pending.clear() } }
        for (action in actions) action.run()
        return actions.isNotEmpty()
    }
}
