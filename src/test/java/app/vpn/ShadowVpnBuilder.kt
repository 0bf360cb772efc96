package app.vpn

import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.File
import java.nio.file.Files
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** Robolectric has no VpnService.Builder: this one checks the numeric addresses and establishes a file as the interface. */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject
    lateinit var real: VpnService.Builder
    val addresses = mutableListOf<String>()

    private fun numeric(address: String, prefix: Int): VpnService.Builder {
        require(address.matches(Regex("[0-9.]+|[0-9a-fA-F:]+"))) { "not a numeric address: $address" }
        addresses += "$address/$prefix"
        return real
    }

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder = numeric(address, prefixLength)

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder = numeric(address, prefixLength)

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = numeric(address, 32)

    /**
     * A file stands for the interface; closing it leaves the descriptor to the JVM (Robolectric cannot close one here),
     * and its number is found among the process's open files (Robolectric cannot read it here either).
     */
    @Implementation
    fun establish(): ParcelFileDescriptor {
        val file = File.createTempFile("tun", null).toPath()
        return object : ParcelFileDescriptor(ParcelFileDescriptor.open(file.toFile(), ParcelFileDescriptor.MODE_READ_WRITE)) {
            override fun close() {}
            override fun getFd(): Int = File("/proc/self/fd").listFiles()!!
                .first { runCatching { Files.readSymbolicLink(it.toPath()) }.getOrNull() == file }.name.toInt()
        }
    }
}
