package app.http

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/** A reply of the control server; header names are lowercase. */
class HttpReply(val status: Int, val headers: HashMap<String, String>, val body: String)

/**
 * Posts to the control server over mTLS: [socketFactory] presents the session's client
 * certificate, and [bind] ties each socket to the current underlying network before it connects,
 * so the request never goes through the tunnel it is recovering.
 */
class RecoveryClient(
    private val socketFactory: () -> SSLSocketFactory,
    private val bind: (Socket) -> Unit,
) {
    @Throws(IOException::class)
    fun post(url: String, headers: Map<String, String>, body: String, method: String = "POST"): HttpReply {
        val target = URL(url)
        if (target.protocol != "https") throw IOException("the control plane must be https")
        val port = if (target.port == -1) 443 else target.port
        val plain = Socket()
        try {
            bind(plain)
            plain.connect(InetSocketAddress(target.host, port), TIMEOUT_MS)
            plain.soTimeout = TIMEOUT_MS
            (socketFactory().createSocket(plain, target.host, port, true) as SSLSocket).use { tls ->
                tls.startHandshake()
                val payload = body.toByteArray(Charsets.UTF_8)
                val request = StringBuilder()
                    .append(method).append(" ").append(target.file.ifEmpty { "/" }).append(" HTTP/1.1\r\n")
                    .append("Host: ").append(target.host).append(if (target.port == -1) "" else ":$port").append("\r\n")
                    .append("Content-Type: application/json\r\n")
                    .append("Content-Length: ").append(payload.size).append("\r\n")
                    .append("Connection: close\r\n")
                headers.forEach { (name, value) -> request.append(name).append(": ").append(value).append("\r\n") }
                request.append("\r\n")
                val out = tls.outputStream
                out.write(request.toString().toByteArray(Charsets.UTF_8))
                out.write(payload)
                out.flush()
                return readReply(tls.inputStream)
            }
        } finally {
            plain.close()
        }
    }

    private fun readReply(input: InputStream): HttpReply {
        val statusLine = readLine(input) ?: throw IOException("no reply")
        val status = statusLine.split(" ").getOrNull(1)?.toIntOrNull() ?: throw IOException("bad status line")
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input) ?: break
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
        }
        val body = when {
            headers["transfer-encoding"]?.lowercase() == "chunked" -> readChunked(input)
            headers["content-length"] != null -> readExactly(input, headers["content-length"]!!.toInt())
            else -> input.readBytes()
        }
        return HttpReply(status, headers, String(body, Charsets.UTF_8))
    }

    private fun readChunked(input: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        while (true) {
            val size = readLine(input)?.substringBefore(';')?.trim()?.toInt(16) ?: throw IOException("bad chunk")
            if (size == 0) break
            out.write(readExactly(input, size))
            readLine(input)
        }
        return out.toByteArray()
    }

    private fun readExactly(input: InputStream, size: Int): ByteArray {
        val bytes = ByteArray(size)
        var read = 0
        while (read < size) {
            val n = input.read(bytes, read, size - read)
            if (n < 0) throw IOException("reply cut short")
            read += n
        }
        return bytes
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (line.size() == 0) null else line.toString(Charsets.UTF_8.name())
            if (b == '\n'.code) return line.toString(Charsets.UTF_8.name()).removeSuffix("\r")
            line.write(b)
        }
    }

    private companion object {
        const val TIMEOUT_MS = 30_000
    }
}
