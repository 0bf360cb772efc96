// AndroidX datastore's MutablePreferences and Preferences.Key under the tree's names app.prefs.* (aliases of P2.b_2, P2.e_2).
package app.prefs

typealias Preferences = P2.b_2

typealias PreferencesKey<T> = P2.e_2<T>
