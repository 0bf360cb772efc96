/*
 * Registers CameraSelector channel names, one for each call on CameraSelectorProxyApi: the default
 * constructor, the default back and front cameras, and filter. Each channel is built from the
 * messenger and a codec. When api is null, each channel is given K(null) in place of a handler.
 * Each handler wraps the api result with wrapResult and sends it through reply. The constructor
 * and filter handlers cast the message to an argument list and answer any Throwable with
 * wrapError.
 */
package app.core2

import app.bridge.CameraSelectorProxyApi
import app.codec.DefaultCodec
import app.geometry.Bounds
import com.google.crypto.tink.internal.u_2
import ge.f_2

/**
 * Both ranges are closed, so a point on an edge counts as inside; with left 0 and right 10, x 10
 * passes.
 */
internal fun Bounds.contains(x: Float, y: Float): Boolean =
    x in left..right && y in top..bottom

fun setUp(binaryMessenger: f_2, api: CameraSelectorProxyApi?) {
    // The codec comes from the api's registrar when an api is given; otherwise a DefaultCodec is
    // built.
    val codec = if (api != null) api.pigeonRegistrar.codec else DefaultCodec(4)
    val flutterMessageChannel = u_2(
        binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraSelector.pigeon_defaultConstructor",codec, null, 8, false
    )
    if (api != null) {
        flutterMessageChannel.K { message, reply ->
            val wrapped = wrapResult(null)
            try {
                val args = message as List<Any?>
                api.pigeon_defaultConstructor(
                    lensFacingArg = args[0] as LensFacing,
                )
                reply.reply(wrapped)
            } catch (exception: Throwable) {
                reply.reply(wrapError(exception))
            }
        }
    } else {
        flutterMessageChannel.K(null)
    }
    val flutterMessageChannel2 = u_2(
        binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraSelector.defaultBackCamera",codec, null, 8, false
    )
    if (api != null) {
        flutterMessageChannel2.K { message, reply ->
            val wrapped = wrapResult(api.defaultBackCamera())
            reply.reply(wrapped)
        }
    } else {
        flutterMessageChannel2.K(null)
    }
    val flutterMessageChannel3 = u_2(
        binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraSelector.defaultFrontCamera",codec, null, 8, false
    )
    if (api != null) {
        flutterMessageChannel3.K { message, reply ->
            val wrapped = wrapResult(api.defaultFrontCamera())
            reply.reply(wrapped)
        }
    } else {
        flutterMessageChannel3.K(null)
    }
    val flutterMessageChannel4 = u_2(
        binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraSelector.filter",codec, null, 8, false
    )
    if (api != null) {
        flutterMessageChannel4.K { message, reply ->
            try {
                // Argument order is fixed, with the selector at index 0 and the camera info list
                // at index 1. A wrong type or a short list throws and is answered through
                // wrapError.
                val args = message as List<Any?>
                val wrapped = wrapResult(
                    api.filter(
                        args[0] as CameraSelector,
                        cameraInfosArg = args[1] as List<CameraInfo?>,
                    )
                )
                reply.reply(wrapped)
            } catch (exception: Throwable) {
                reply.reply(wrapError(exception))
            }
        }
    } else {
        flutterMessageChannel4.K(null)
    }
}
