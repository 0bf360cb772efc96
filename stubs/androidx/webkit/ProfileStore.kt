// Stand-in for AndroidX webkit's ProfileStore: keeps the WebView profiles by name.
package androidx.webkit

class ProfileStore private constructor() {
    private val names = LinkedHashSet<String>()

    val allProfileNames: List<String>
        get() = synchronized(names) { names.toList() }

    /**
     * Returns the name here; AndroidX webkit returns a Profile object instead.
     */
    fun getOrCreateProfile(name: String): String = synchronized(names) { names.add(name); name }

    fun deleteProfile(name: String): Boolean {
        check(name != "Default") { "Cannot delete the default profile" }
        return synchronized(names) { names.remove(name) }
    }

    companion object {
        private val instance = ProfileStore()

        @JvmStatic
        fun getInstance(): ProfileStore = instance
    }
}
