// Stand-in for AndroidX datastore's PreferencesKeys functions under the tree's name core.PreferenceKeys (alias of app.core2.PreferenceKeyFactory).
package core

typealias PreferenceKeys = app.core2.PreferenceKeyFactory
