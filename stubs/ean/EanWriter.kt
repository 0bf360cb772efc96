// Stand-in for ZXing's EAN13Writer (ean.EanWriter): 12 or 13 digits drawn as the 95 EAN-13 modules, with the quiet
// zone from the MARGIN hint (9 modules by default) on each side.
package ean

import barcode.CodeFormat
import barcode.EncodeHint
import matrix.ModuleGrid
import java.util.EnumMap

class EanWriter(val kind: Int) {
    fun encode(contents: String, format: CodeFormat, hints: EnumMap<*, *>?): ModuleGrid {
        require(format == CodeFormat.EAN_13) { "Can only encode EAN_13, but got $format" }
        require(contents.all { it in '0'..'9' } && (contents.length == 12 || contents.length == 13)) {
            "EAN-13 takes 12 or 13 digits"
        }
        val digits = contents.map { it - '0' }.toMutableList()
        val check = (10 - digits.take(12).mapIndexed { i, d -> if (i % 2 == 0) d else 3 * d }.sum() % 10) % 10
        if (digits.size == 13) require(digits[12] == check) { "Contents do not pass checksum" } else digits.add(check)
        val modules = StringBuilder("101")
        val parity = PARITY[digits[0]]
        for (i in 1..6) {
            val left = L_CODES[digits[i]]
            modules.append(if (parity[i - 1] == 'G') left.map { if (it == '0') '1' else '0' }.reversed().joinToString("") else left)
        }
        modules.append("01010")
        for (i in 7..12) modules.append(L_CODES[digits[i]].map { if (it == '0') '1' else '0' }.joinToString(""))
        modules.append("101")
        // A margin hint given as a String falls back to 9 here, whereas ZXing parses the hint's
        // text as an int.
        val margin = (hints?.get(EncodeHint.MARGIN) as? Number)?.toInt() ?: 9
        // The grid is one row with one cell per module, whereas ZXing's encode also takes a width
        // and height and scales the code to fit them.
        val grid = ModuleGrid(modules.length + 2 * margin, 1)
        modules.forEachIndexed { x, bit -> if (bit == '1') grid.setRegion(margin + x, 0, 1, 1) }
        return grid
    }

    private companion object {
        val L_CODES = listOf("0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011", "0110111", "0001011")
        val PARITY = listOf("LLLLLL", "LLGLGG", "LLGGLG", "LLGGGL", "LGLLGG", "LGGLLG", "LGGGLL", "LGLGLG", "LGLGGL", "LGGLGL")
    }
}
