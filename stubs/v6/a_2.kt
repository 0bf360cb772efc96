// Stand-in for Coil's Target (obfuscated v6.a_2): n = onStart with the placeholder.
package v6

interface a_2 {
    fun n(placeholder: android.graphics.drawable.Drawable?)
}
