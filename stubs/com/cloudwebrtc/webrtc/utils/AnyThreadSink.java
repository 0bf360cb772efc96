// Stand-in for flutter_webrtc's AnyThreadSink: sends to an EventSink on the main thread; b = the error event.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.EventChannel;

public final class AnyThreadSink {
    public final EventChannel.EventSink sink;

    public AnyThreadSink(EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public static void b(AnyThreadSink self, String code, String message, Object details) {
        self.sink.error(code, message, details);
    }
}
