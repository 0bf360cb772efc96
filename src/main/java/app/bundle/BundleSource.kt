package app.bundle

import android.os.Bundle
import android.os.Parcelable
import app.card.CardModel
import app.flow.MutableState
import app.saved.ParcelableListStore
import app.share.StartServiceCallback
import app.state.BundleProvider
import com.google.android.gms.internal.measurement.E1_2
import java.util.ArrayList

class BundleSource(
    val value: Any,
    val kind: Int,
) : BundleProvider {

    /**
     * kind picks the cast: 0 is a StartServiceCallback, 1 a CardModel, anything else a
     * ParcelableListStore. A value of any other type throws ClassCastException.
     */
    override fun getBundle(): Bundle = when (kind) {
        0 -> {
            val sc = value as StartServiceCallback
            // Copy current flow values and provider bundles into the stored values before saving them.
            sc.flows.toMap().forEach { (k, v) -> sc.setValue((v as MutableState).value, k as String) }
            sc.providers.toMap().forEach { (k, v) -> sc.setValue((v as BundleProvider).getBundle(), k as String) }
            val regular = sc.regularValues
            val pairs = if (regular.isEmpty()) {
                emptyArray<Pair<String, Any?>>()
            } else {
                regular.map { (k, v) -> Pair(k as String, v) }.toTypedArray()
            }
            E1_2.b(*pairs)
        }
        1 -> CardModel.saveState(value as CardModel)
        else -> (value as ParcelableListStore).snapshot().let { lists ->
            Bundle().apply {
                lists.forEach { (k, v) ->
                    val list = v as List<Parcelable>
                    // putParcelableArrayList takes only an ArrayList. An ArrayList is passed as
                    // is, and any other list is copied into one.
                    putParcelableArrayList(k as String, list as? ArrayList<Parcelable> ?: ArrayList(list))
                }
            }
        }
    }
}
