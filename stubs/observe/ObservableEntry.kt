// Stand-in for an entry with an id and its LiveData (named observe.ObservableEntry in the tree).
package observe

import androidx.lifecycle.F_2

class ObservableEntry(private val id: String, private val liveData: F_2?) {
    fun id(): String = id

    fun liveData(): F_2? = liveData
}
