/*
 * Holds one flag, enabled, which is set once at construction from one of several sources: a device
 * quirk lookup picked by an int code, a quirk set checked for one class, a value from the caller,
 * or a few bits parsed from a frame header. The overridden checks, log and the request-scanning
 * helpers all read only that flag. The companion's disableFlash stands apart: it rebuilds a
 * callback and adds an option that turns flash off.
 */
package app.plugin2

import android.hardware.camera2.CaptureRequest
import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk
import app.camera.StartServiceCallbackBuilder
import app.core.PrefsEditor
import app.core2.Checks
import capture.CaptureOptions
import capture.ConfigHolder
import capture.MutableCaptureOptions
import capture.StartServiceCallback
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import corequirks.CoreDeviceQuirks
import engine.AudioEngine
import java.util.Collections
import messages.AudioPlayerConfigPigeon
import messages.ConfigCommand
import messages.ConnectRequest
import quirks.DeviceQuirks
import requestconfig.CaptureRequestConfig
import surface.OutputSurface

class FlashWorkaround : AudioEngine {
    /**
     * Only the constructors write this flag, and it stays false when the no-argument constructor
     * is used.
     */
    var enabled: Boolean = false

    constructor()

    /**
     * Codes 3 and 6 each pick their own quirk, and every other code, including 0, falls back to
     * the still-capture flash quirk; the flag is true when the lookup is non-null.
     */
    constructor(i: Int) {
        when (i) {
            3 -> enabled = DeviceQuirks.quirks.get(TorchIsClosedAfterImageCapturingQuirk::class.java) != null
            6 -> enabled = CoreDeviceQuirks.quirks.get(SurfaceOrderQuirk::class.java) != null
            else -> enabled = DeviceQuirks.quirks.get(StillCaptureFlashStopRepeatingQuirk::class.java) != null
        }
    }

    /**
     * Code 4 checks for the torch-as-flash quirk, and any other code checks for the preview 3A
     * thread crash quirk.
     */
    constructor(quirks: ConfigHolder, i: Int) {
        when (i) {
            4 -> enabled = quirks.contains(UseTorchAsFlashQuirk::class.java)
            else -> enabled = quirks.contains(Preview3AThreadCrashQuirk::class.java)
        }
    }

    /**
     * The second argument is never read.
     */
    constructor(value: Boolean, ignored: Boolean) {
        enabled = value
    }

    // Reads the frame header bits at the start of the payload.
    @Throws(AudioPlayerConfigPigeon::class)
    constructor(header: ConnectRequest, command: ConfigCommand) {
        val type = command.type
        val payload = command.payload
        Checks.checkArgument(type == 6 || type == 3)
        // At most four bytes are copied, e.g. a 10-byte payload gives 4 and a 2-byte payload gives
        // 2; reading through asReadOnlyBuffer leaves the payload's own position unchanged.
        val copyLength = Math.min(4, payload.remaining())
        val bytes = ByteArray(copyLength)
        payload.asReadOnlyBuffer().get(bytes)
        val parser = PrefsEditor(copyLength, bytes)
        if (header.reducedStillPictureHeader) {
            throw AudioPlayerConfigPigeon()
        }
        // A set first bit ends parsing with enabled false.
        if (parser.readBit()) {
            enabled = false
            return
        }
        val frameType = parser.readBits(2)
        val showFrame = parser.readBit()
        if (header.decoderModelInfoPresent) {
            throw AudioPlayerConfigPigeon()
        }
        // When the show bit is clear, parsing stops here with enabled true.
        if (!showFrame) {
            enabled = true
            return
        }
        // For frame types 0 and 3 no bit is read, and errorResilient is taken as true.
        val errorResilient = if (frameType != 3 && frameType != 0) parser.readBit() else true
        parser.skipBit()
        if (!header.selectScreenContentTools) {
            throw AudioPlayerConfigPigeon()
        }
        if (parser.readBit()) {
            if (!header.selectIntegerMv) {
                throw AudioPlayerConfigPigeon()
            }
            parser.skipBit()
        }
        if (header.frameIdNumbersPresent) {
            throw AudioPlayerConfigPigeon()
        }
        if (frameType != 3) {
            parser.skipBit()
        }
        // The header's orderHintBits sets how many bits are skipped here, so the position of the
        // final read depends on it.
        parser.skipBits(header.orderHintBits)
        if (frameType != 2 && frameType != 0 && !errorResilient) {
            parser.skipBits(3)
        }
        // Types 0 and 3 use 255 and so give true; other types read an 8-bit field, e.g. 0 gives
        // false and 1 gives true.
        enabled = (if (frameType != 3 && frameType != 0) parser.readBits(8) else 255) != 0
    }

    companion object {
        const val NONE: Int = 0

        @JvmStatic
        fun disableFlash(x: StartServiceCallback): StartServiceCallback {
            val m = StartServiceCallbackBuilder()
            m.templateType = x.templateType
            for (f in Collections.unmodifiableList(x.surfaces)) {
                m.addSurface(f)
            }
            m.addOptions(x.options)
            val v = MutableCaptureOptions.create()
            // In camera2, FLASH_MODE 0 is FLASH_MODE_OFF.
            v.put(CaptureRequestConfig.optionFor(CaptureRequest.FLASH_MODE), 0)
            m.addOptions(CaptureRequestConfig(CaptureOptions.copyOf(v)))
            return m.build()
        }
    }

    override fun appliesTo(surface: OutputSurface): Boolean {
        return enabled
    }

    override fun isActive(): Boolean {
        return enabled
    }

    /**
     * Logs at debug level under the tag prefix "AS/", and only when enabled.
     */
    fun log(tag: String, msg: String) {
        if (enabled) {
            LogInstrumentation.d("AS/$tag", msg)
        }
    }

    /**
     * Returns true only when enabled and x are both true and some request has FLASH_MODE 2, which
     * is torch mode in camera2; an empty list gives false.
     */
    fun hasTorchRequest(list: java.util.ArrayList<CaptureRequest>, x: Boolean): Boolean {
        if (!enabled || !x) return false
        for (request in list) {
            if (request.get(CaptureRequest.FLASH_MODE) == 2) return true
        }
        return false
    }

    /**
     * Uses the same gating as hasTorchRequest and matches AE modes 2 and 3, which are auto flash
     * and always flash in camera2.
     */
    fun hasFlashAeRequest(list: java.util.ArrayList<CaptureRequest>, x: Boolean): Boolean {
        if (!enabled || !x) return false
        for (request in list) {
            val aeMode: Int? = request.get(CaptureRequest.CONTROL_AE_MODE)
            if (aeMode == 2 || aeMode == 3) return true
        }
        return false
    }
}
