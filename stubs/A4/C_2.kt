// Stand-in for DataTransport's CreationContext-style context holder (obfuscated A4.C_2): the application context.
package A4

import android.content.Context

class C_2(@JvmField val a: Context, @JvmField val b: Byte)
