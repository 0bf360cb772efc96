package app.call3

// The audio endpoint a native input lists, under the name NativeInput gives it.
typealias AndroidAudioEndpoint = AudioEndpoint
