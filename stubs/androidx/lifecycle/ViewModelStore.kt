// Stand-in for AndroidX lifecycle-viewmodel's ViewModelStore: keeps view models by key and clears them.
package androidx.lifecycle

class ViewModelStore {
    private val models = LinkedHashMap<String, ViewModel>()

    operator fun get(key: String): ViewModel? = models[key]

    fun put(key: String, model: ViewModel) {
        models.put(key, model)?.clear()
    }

    fun clear() {
        for (model in models.values) model.clear()
        models.clear()
    }
}
