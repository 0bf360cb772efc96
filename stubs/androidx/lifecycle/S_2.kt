// Stand-in for AndroidX lifecycle-viewmodel-savedstate's SavedStateHandleSupport (obfuscated androidx.lifecycle.S_2).
package androidx.lifecycle

object S_2 {
    private const val KEY = "SavedStateHandlesVM"

    /** The owner's view model that keeps its saved-state handles, made on first use. */
    @JvmStatic
    fun g(owner: c0_2): SavedStateHandlesVM {
        val store = owner.viewModelStore
        return store[KEY] as SavedStateHandlesVM? ?: SavedStateHandlesVM().also { store.put(KEY, it) }
    }
}

/** The saved-state handles of one owner, by key. */
class SavedStateHandlesVM : ViewModel() {
    val handles = LinkedHashMap<String, Any>()
}
