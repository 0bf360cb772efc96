// Stand-in for AndroidX ComponentActivity's saved-state lambda over its ActivityResultRegistry (named app.card.CardModel in the tree): saveState writes the registered keys, request codes and pending results into a Bundle.
package app.card

import android.os.Bundle

open class CardModel {
    @JvmField
    val requestCodes = LinkedHashMap<String, Int>()

    @JvmField
    val pendingResults = Bundle()

    companion object {
        @JvmStatic
        fun saveState(model: CardModel): Bundle = Bundle().apply {
            putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", ArrayList(model.requestCodes.values))
            putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", ArrayList(model.requestCodes.keys))
            putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", Bundle(model.pendingResults))
        }
    }
}
