// Stand-in for AndroidX credentials' hidden-activity intent setup (named app.callbacks.ActivityRequestHolder in the tree): puts the result receiver, in a form any process can unparcel, and the request type on the intent.
package app.callbacks

import android.content.Intent
import android.os.Parcel
import android.os.ResultReceiver

object ActivityRequestHolder {
    @JvmStatic
    fun put(resultReceiver: ResultReceiver, intent: Intent, typeTag: String) {
        val parcel = Parcel.obtain()
        resultReceiver.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val plain = ResultReceiver.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        intent.putExtra("RESULT_RECEIVER", plain)
        intent.putExtra("TYPE", typeTag)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
    }
}
