/*
 * Wires the AspectRatioStrategy API onto a binary messenger, with one channel per operation name,
 * all sharing one codec. Each channel gets an AspectRatioStrategyHandler bound to the strategy, or
 * null when none is supplied. The five channels are built in a fixed order, and each handler
 * carries its own index from 0 to 4.
 */
package app.core2

import app.audio.player.DefaultSetting
import app.bridge.AspectRatioStrategy
import app.bridge.AspectRatioStrategyHandler
import channel.BinaryMessenger
import channel.MessageCodec

public abstract class AspectRatioStrategySetup {
    public companion object {
        @JvmStatic
        public fun setUpAspectRatioStrategyApi(binaryMessenger: BinaryMessenger, aspectRatioStrategy: AspectRatioStrategy?) {
            // The codec comes from the strategy's pigeonRegistrar when a strategy exists. With
            // none, DefaultSetting(4) is used, so the channels can still be created and given
            // null.
            val codec: MessageCodec<Any?> =
                if (aspectRatioStrategy != null) aspectRatioStrategy.pigeonRegistrar.getCodec() else DefaultSetting(4)

            val defaultConstructorChannel = com.google.crypto.tink.internal.u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_defaultConstructor",
                codec,
                null,
                8,
                false
            )

            // Index 0 belongs to the default constructor channel. The following channels use 1 for
            // the 16:9 fallback strategy, 2 for 4:3, 3 for getFallbackRule and 4 for
            // getPreferredAspectRatio. The index is the only thing that differs between the
            // handlers, so it is what tells them apart.
            if (aspectRatioStrategy != null) {
                defaultConstructorChannel.K(AspectRatioStrategyHandler(aspectRatioStrategy, 0))
            } else {
                defaultConstructorChannel.K(null)
            }

            val ratio16To9Channel = com.google.crypto.tink.internal.u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.ratio_16_9FallbackAutoStrategy",
                codec,
                null,
                8,
                false
            )

            if (aspectRatioStrategy != null) {
                ratio16To9Channel.K(AspectRatioStrategyHandler(aspectRatioStrategy, 1))
            } else {
                ratio16To9Channel.K(null)
            }

            val ratio4To3Channel = com.google.crypto.tink.internal.u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.ratio_4_3FallbackAutoStrategy",
                codec,
                null,
                8,
                false
            )

            if (aspectRatioStrategy != null) {
                ratio4To3Channel.K(AspectRatioStrategyHandler(aspectRatioStrategy, 2))
            } else {
                ratio4To3Channel.K(null)
            }

            // Like the others, this channel gets the same codec and the same trailing arguments
            // null, 8 and false; only its name and handler index differ.
            val fallbackRuleChannel = com.google.crypto.tink.internal.u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.getFallbackRule",
                codec,
                null,
                8,
                false
            )

            if (aspectRatioStrategy != null) {
                fallbackRuleChannel.K(AspectRatioStrategyHandler(aspectRatioStrategy, 3))
            } else {
                fallbackRuleChannel.K(null)
            }

            val preferredAspectRatioChannel = com.google.crypto.tink.internal.u_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.getPreferredAspectRatio",
                codec,
                null,
                8,
                false
            )

            if (aspectRatioStrategy != null) {
                preferredAspectRatioChannel.K(AspectRatioStrategyHandler(aspectRatioStrategy, 4))
            } else {
                preferredAspectRatioChannel.K(null)
            }
        }
    }
}
