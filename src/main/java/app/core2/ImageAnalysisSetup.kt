/*
 * Registers four image-analysis message channels on a messenger, one each for the default
 * constructor, setAnalyzer, clearAnalyzer and setTargetRotation. All four use one codec, which
 * comes from the api's codec holder or from a DefaultSetting when api is null. Each channel is
 * given an ImageAnalysisHandler that wraps the api and an index from 0 to 3, in the same order as
 * the channel names. With a null api, each channel instead gets null, so the same call serves to
 * register or clear all four.
 */
package app.core2

import app.audio.player.DefaultSetting
import app.bridge.ImageAnalysisApi
import app.bridge.ImageAnalysisHandler
import app.camera.CallbackAdapter
import app.support.Futures
import com.google.crypto.tink.internal.u_2
import concurrent.CameraManagerState
import ge.f_2
import tasks.Completable

/** Wraps this [Completable] in a future. */
fun Completable.toFuture(): CameraManagerState =
    Futures.getFuture(CallbackAdapter(this, 24))

object ImageAnalysisSetup {
    fun setUpImageAnalysis(binaryMessenger: f_2, api: ImageAnalysisApi?) {
        // The codec is chosen once and shared by all four channels, so they all encode messages
        // the same way.
        val codec = if (api != null) api.codecHolder.codec() else DefaultSetting(4)
        // Each run block keeps its own `channel` value, so the four registrations cannot use each
        // other's channel by mistake.
        run {
            val channel = u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.pigeon_defaultConstructor",
                codec,
                null,
                8,
                false
            )
            if (api != null) {
                // Index 0 goes with the defaultConstructor channel; the index must match the
                // channel name, or the handler would run a different operation.
                channel.K(ImageAnalysisHandler(api, 0))
            } else {
                channel.K(null)
            }
        }
        run {
            val channel = u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.setAnalyzer",
                codec,
                null,
                8,
                false
            )
            if (api != null) {
                // Index 1 goes with setAnalyzer.
                channel.K(ImageAnalysisHandler(api, 1))
            } else {
                channel.K(null)
            }
        }
        run {
            val channel = u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.clearAnalyzer",
                codec,
                null,
                8,
                false
            )
            if (api != null) {
                // Index 2 goes with clearAnalyzer.
                channel.K(ImageAnalysisHandler(api, 2))
            } else {
                channel.K(null)
            }
        }
        run {
            val channel = u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.setTargetRotation",
                codec,
                null,
                8,
                false
            )
            if (api != null) {
                // Index 3 goes with setTargetRotation, the last of the four.
                channel.K(ImageAnalysisHandler(api, 3))
            } else {
                channel.K(null)
            }
        }
    }
}
