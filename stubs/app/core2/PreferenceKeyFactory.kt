// Stand-in for AndroidX datastore's PreferencesKeys functions (named app.core2.PreferenceKeyFactory in the tree).
package app.core2

import P2.e_2

object PreferenceKeyFactory {
    fun booleanKey(name: String): e_2<Boolean> = e_2(name)

    fun stringKey(name: String): e_2<String> = e_2(name)

    fun longKey(name: String): e_2<Long> = e_2(name)

    fun stringSetKey(name: String): e_2<Set<String>> = e_2(name)
}
