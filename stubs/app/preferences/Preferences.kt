// AndroidX datastore's MutablePreferences and Preferences.Key under the tree's names app.preferences.* (aliases of P2.b_2, P2.e_2).
package app.preferences

typealias Preferences = P2.b_2

typealias PreferencesKey<T> = P2.e_2<T>
