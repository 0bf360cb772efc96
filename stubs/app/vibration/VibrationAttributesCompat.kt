// Stand-in for a haptics helper's vibration attributes (named app.vibration.VibrationAttributesCompat in the tree).
package app.vibration

import android.os.VibrationAttributes

object VibrationAttributesCompat {
    fun forHaptics(): VibrationAttributes = VibrationAttributes.createForUsage(VibrationAttributes.USAGE_TOUCH)
}
