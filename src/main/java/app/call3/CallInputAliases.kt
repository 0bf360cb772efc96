package app.call3

// The audio endpoint a native input lists, under the name NativeInput gives it.
typealias AndroidAudioEndpoint = AudioEndpoint

// The input kind and endpoint under the names CallAlerts.toInputMsg gives them.
typealias NativeInputKind = PushEvent
typealias NativeParticipant = AudioEndpoint
