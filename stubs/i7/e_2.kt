// Stand-in for an obfuscated Firebase Sessions class (i7.e_2) built from the app context; its caller calls nothing on it.
package i7

import android.content.Context

class e_2(val context: Context)
