/*
 * Wraps one SharedPreferences file for batched string writes and single reads. applyAll writes in
 * the background, commitAll writes synchronously and returns whether the write succeeded, and
 * readString gives null for a missing key. The no-argument constructor opens a fixed private
 * preferences file.
 */
package app.call2

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import kotlin.Pair

class AccessTokenStore(private val preferences: SharedPreferences) {

    constructor() : this(
        l8.y_2.b().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
    ) {
        l8.c_2(0)
    }

    fun applyAll(values: List<Pair<String, String>>) {
        val editor = preferences.edit()
        for ((key, value) in values) {
            editor.putString(key, value)
        }
        editor.apply()
    }

    @SuppressLint("ApplySharedPref")
    fun commitAll(values: List<Pair<String, String>>): Boolean {
        val editor = preferences.edit()
        for ((key, value) in values) {
            editor.putString(key, value)
        }
        // Unlike apply at the end of applyAll, commit blocks the caller until the write finishes.
        return editor.commit()
    }

    fun readString(key: String): String? = preferences.getString(key, null)
}
