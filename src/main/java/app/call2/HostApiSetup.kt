/*
 * Connects each of ten ArxCallNativeAndroidHostApi method names to HostApiHandler. For every name
 * it builds a channel object with u_2 from the messenger, the name joined by
 * MapUtils.withPigeonArg, and the shared codec. It then passes K either a HostApiHandler with a
 * fixed caseIndex or, when api is null, null. Each channel gets its own handler instance, and all
 * of them share the one api.
 */
package app.call2

import app.call.CallHandler
import app.factory.IndexedFactory
import channels.BinaryMessenger
import channels.MessageCodec
import com.google.crypto.tink.internal.u_2

object HostApiSetup {
	/**
	 * Created on the first read of codec; every channel in setUp then shares this one codec
	 * instance.
	 */
	val codecLazy = lazy(IndexedFactory(21))

	val codec: MessageCodec<Any?>
		get() = codecLazy.value as MessageCodec<Any?>
}

@Suppress("UNCHECKED_CAST")
fun HostApiSetup.setUp(binaryMessenger: BinaryMessenger, api: CallHandler?) {
	val separatedMessageChannelSuffix = if ("".length > 0) ".".plus("") else ""

	val getAndroidStartState = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.readAndroidStartState", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 1 makes HostApiHandler answer with buildStatusSnapshot.
		getAndroidStartState.K(HostApiHandler(api, 1))
	} else {
		// With no api, K gets null for this channel and for every other channel.
		getAndroidStartState.K(null)
	}

	val writeRingStrings = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.writeRingStrings", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 2 reads a ring-string map from args[0] and calls saveRingStrings.
		writeRingStrings.K(HostApiHandler(api, 2))
	} else {
		writeRingStrings.K(null)
	}

	val eraseAccountState = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.eraseAccountState", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 3 calls clearState with the nullable account id from args[0].
		eraseAccountState.K(HostApiHandler(api, 3))
	} else {
		eraseAccountState.K(null)
	}

	val setMessageHandler = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.answerFromApp", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 4 carries answerFromApp, and the answer is only attempted while
		// GalveTraLatches.isNew() is true.
		setMessageHandler.K(HostApiHandler(api, 4))
	} else {
		setMessageHandler.K(null)
	}

	val openCallScreen = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.openCallScreen", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 5 opens the call activity, also behind the latch check.
		openCallScreen.K(HostApiHandler(api, 5))
	} else {
		openCallScreen.K(null)
	}

	val requestUnlock = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.requestUnlock", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 6 calls dismissKeyguard.
		requestUnlock.K(HostApiHandler(api, 6))
	} else {
		requestUnlock.K(null)
	}

	val cancelNonCallNotifications = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.cancelNonCallNotifications", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 7 calls cancelAllNotifications.
		cancelNonCallNotifications.K(HostApiHandler(api, 7))
	} else {
		cancelNonCallNotifications.K(null)
	}

	val debugFaultState = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.debugFaultState", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 8 replies with the DebugFaultRegistry snapshot.
		debugFaultState.K(HostApiHandler(api, 8))
	} else {
		debugFaultState.K(null)
	}

	val debugFault = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.debugFault", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 9 falls to the handler's else branch and calls reportFault.
		debugFault.K(HostApiHandler(api, 9))
	} else {
		debugFault.K(null)
	}

	val debugClearFaults = u_2(
		binaryMessenger,
		util.MapUtils.withPigeonArg("dev.flutter.pigeon.arx_call_native.ArxCallNativeAndroidHostApi.debugClearFaults", separatedMessageChannelSuffix),
		codec,
		null,
		8,
		false,
	)
	if (api != null) {
		// Index 0 calls flushPendingCalls; changing any index here changes which operation the
		// channel runs.
		debugClearFaults.K(HostApiHandler(api, 0))
	} else {
		debugClearFaults.K(null)
	}
}
