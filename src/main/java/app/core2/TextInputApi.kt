/*
 * Converts a SelectionRequest into an Android ExtractedText. It also registers
 * DeviceOrientationManager channel names, each bound to one call on
 * DeviceOrientationManagerProxyApi. With a null api, each channel gets K(null). Otherwise each
 * handler calls the api and replies with wrapResult of the return value. The constructor and the
 * start and stop listening calls return nothing, so they reply with wrapResult(null).
 */
package app.core2

import android.view.inputmethod.ExtractedText
import app.bridge.DeviceOrientationManagerProxyApi
import app.callflow.SelectionRequest
import app.codec.DefaultCodec
import com.google.crypto.tink.internal.u_2
import ge.f_2

internal fun SelectionRequest.toExtractedText(): ExtractedText {
    val extracted = ExtractedText()
    val text = source.text
    extracted.text = text
    extracted.startOffset = 0
    extracted.partialEndOffset = text.length
    // A partialStartOffset of -1 marks the whole text as being reported, so the partial range is
    // not used as a change window.
    extracted.partialStartOffset = -1
    // Selection offsets are relative to startOffset, and startOffset is 0, so they are copied
    // unchanged as positions in the full text.
    extracted.selectionStart = selection.start
    extracted.selectionEnd = selection.end
    // FLAG_SINGLE_LINE is set only when the text has no newline; for "a\nb", flags is 0.
    extracted.flags = if (text.contains('\n')) 0 else ExtractedText.FLAG_SINGLE_LINE
    return extracted
}

fun setUp(binaryMessenger: f_2, api: DeviceOrientationManagerProxyApi?) {
    // The registrar's codec is used when an api exists; with no api, a DefaultCodec is built for
    // channels that only receive K(null).
    val codec = if (api != null) api.pigeonRegistrar.codec else DefaultCodec(4)
    val flutterMessageChannel = u_2(
        binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.pigeon_defaultConstructor",codec, null, 8, false
    )
    if (api != null) {
        flutterMessageChannel.K { message, reply ->
            val wrapped = wrapResult(null)
            api.pigeon_defaultConstructor()
            reply.reply(wrapped)
        }
    } else {
        flutterMessageChannel.K(null)
    }
    val flutterMessageChannel2 = u_2(
        binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.startListeningForDeviceOrientationChange",codec, null, 8, false
    )
    if (api != null) {
        flutterMessageChannel2.K { message, reply ->
            val wrapped = wrapResult(null)
            api.startListeningForDeviceOrientationChange()
            reply.reply(wrapped)
        }
    } else {
        flutterMessageChannel2.K(null)
    }
    val flutterMessageChannel3 = u_2(
        binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.stopListeningForDeviceOrientationChange",codec, null, 8, false
    )
    if (api != null) {
        flutterMessageChannel3.K { message, reply ->
            val wrapped = wrapResult(null)
            api.stopListeningForDeviceOrientationChange()
            reply.reply(wrapped)
        }
    } else {
        flutterMessageChannel3.K(null)
    }
    val flutterMessageChannel4 = u_2(
        binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.getDefaultDisplayRotation",codec, null, 8, false
    )
    if (api != null) {
        flutterMessageChannel4.K { message, reply ->
            val wrapped = wrapResult(api.getDefaultDisplayRotation())
            reply.reply(wrapped)
        }
    } else {
        flutterMessageChannel4.K(null)
    }
    val flutterMessageChannel5 = u_2(
        binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.getUiOrientation",codec, null, 8, false
    )
    if (api != null) {
        flutterMessageChannel5.K { message, reply ->
            val wrapped = wrapResult(api.getUiOrientation())
            reply.reply(wrapped)
        }
    } else {
        flutterMessageChannel5.K(null)
    }
}
