// Stand-in for Flutter's KeyboardManager.CharacterCombiner (named bridge.CharacterCombiner in the tree): applies a pending dead key to the next character.
package bridge

import android.view.KeyCharacterMap

class CharacterCombiner {
    private var combiningCharacter = 0

    fun combine(newCharacterCodePoint: Int): Char? {
        var complexCharacter = newCharacterCodePoint.toChar()
        if ((newCharacterCodePoint and KeyCharacterMap.COMBINING_ACCENT) != 0) {
            val plainCodePoint = newCharacterCodePoint and KeyCharacterMap.COMBINING_ACCENT_MASK
            combiningCharacter = if (combiningCharacter != 0) KeyCharacterMap.getDeadChar(combiningCharacter, plainCodePoint) else plainCodePoint
        } else if (combiningCharacter != 0) {
            val combined = KeyCharacterMap.getDeadChar(combiningCharacter, newCharacterCodePoint)
            if (combined > 0) complexCharacter = combined.toChar()
            combiningCharacter = 0
        }
        return complexCharacter
    }
}
