// Stand-in for AndroidX core's Person and its Builder (fields held by Y1.N_2).
package androidx.core.app

import androidx.core.graphics.drawable.IconCompat

class Person : Y1.N_2() {
    class Builder {
        private val person = Person()

        fun setName(name: CharSequence?) = apply { person.a = name }
        fun setIcon(icon: IconCompat?) = apply { person.b = icon }
        fun setKey(key: String?) = apply { person.d = key }
        fun setImportant(important: Boolean) = apply { person.f = important }
        fun build(): Person = person
    }
}
