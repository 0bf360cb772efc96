// AndroidX datastore's MutablePreferences and Preferences.Key under the tree's names prefs.* (aliases of P2.b_2, P2.e_2); the key is read as a Serializable value.
package prefs

typealias Preferences = P2.b_2

typealias PreferencesKey = P2.e_2<java.io.Serializable>
