/*
 * Binds two named channels on the messenger to handlers built from the api: one answers whether
 * autofill is enabled and the other forwards a settings request. A null api clears both handlers
 * instead.
 */
package app.autofill

import app.media3.MultiAdapter
import channels.MessageCodec
import lambdas.LazyInitializer
import messengers.ActivityRequestHolder

/**
 * Registers, or clears when no api is given, the handlers of the two
 * autofill settings channels.
 */
object PasswordAutofillApi {
    /**
     * Created lazily on first use and then shared as the message codec for both channels.
     */
    val codec: Any? by lazy(LazyInitializer(17))

    fun setUp(binaryMessenger: ActivityRequestHolder, api: MultiAdapter?) {
        val messageChannelSuffix = ""
        // The suffix is empty, so the prefix stays empty; a suffix s would append ".s" to each
        // channel name.
        val prefix = if (messageChannelSuffix.isEmpty()) "" else ".$messageChannelSuffix"
        val isEnabledChannel = com.google.crypto.tink.internal.u_2(
            binaryMessenger,
            "dev.flutter.pigeon.arx_pro.PasswordAutofillAndroidApi.isAutofillServiceEnabled$prefix",
            codec as MessageCodec<Any?>,
            null,
            8,
            false,
        )
        if (api != null) {
            // Kind 0 selects the handler's enabled-check branch.
            isEnabledChannel.K(PasswordAutofillHandler(api, 0))
        } else {
            isEnabledChannel.K(null)
        }
        val requestAutofillChannel = com.google.crypto.tink.internal.u_2(
            binaryMessenger,
            "dev.flutter.pigeon.arx_pro.PasswordAutofillAndroidApi.openAutofillSettings$prefix",
            codec as MessageCodec<Any?>,
            null,
            8,
            false,
        )
        if (api != null) {
            requestAutofillChannel.K(PasswordAutofillHandler(api, 1))
        } else {
            requestAutofillChannel.K(null)
        }
    }
}
