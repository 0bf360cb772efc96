package app.plugin2

import app.platform.call
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.platform.startApp

@RunWith(RobolectricTestRunner::class)
class FileCipherChannelTest {
    @get:Rule val dir = TemporaryFolder()
    private val key = ByteArray(32) { it.toByte() }
    private val iv = ByteArray(12) { (it + 1).toByte() }

    @Test
    fun `a file encrypted then decrypted comes back, and a tampered one is refused`() {
        val dart = startApp()
        val plain = dir.newFile("in.txt").apply { writeText("hello file cipher") }
        val sealed = File(dir.root, "sealed.bin")
        val args = mapOf("inputPath" to plain.path, "outputPath" to sealed.path, "key" to key, "iv" to iv)
        val tag = dart.call("com.landevan.pro/file_cipher", "encryptFile", args) as ByteArray
        val opened = File(dir.root, "opened.txt")
        val back = mapOf("inputPath" to sealed.path, "outputPath" to opened.path, "key" to key, "iv" to iv, "tag" to tag)
        assertEquals(null, dart.call("com.landevan.pro/file_cipher", "decryptFile", back))
        assertArrayEquals(plain.readBytes(), opened.readBytes())

        opened.delete()
        sealed.writeBytes(sealed.readBytes().also { it[0] = (it[0].toInt() xor 1).toByte() })
        assertEquals("error auth_failed", dart.call("com.landevan.pro/file_cipher", "decryptFile", back))
        assertFalse(opened.exists())
        assertEquals("error bad_args", dart.call("com.landevan.pro/file_cipher", "decryptFile", args))
    }
}
