// Stand-in for AndroidX core's Person (obfuscated Y1.N_2; androidx.core.app.Person is its named subtype).
package Y1

import android.app.Person
import androidx.core.graphics.drawable.IconCompat

open class N_2 {
    @JvmField var a: CharSequence? = null
    @JvmField var b: IconCompat? = null
    @JvmField var c: String? = null
    @JvmField var d: String? = null
    @JvmField var e: Boolean = false
    @JvmField var f: Boolean = false

    /** The framework person with the same fields. */
    fun toAndroidPerson(): Person = Person.Builder()
        .setName(a)
        .setIcon(b?.icon)
        .setUri(c)
        .setKey(d)
        .setBot(e)
        .setImportant(f)
        .build()
}
