// Stand-in for flutter_webrtc's AnyThreadResult: answers a MethodChannel result on the main thread; a = the error reply.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.MethodChannel;

public final class AnyThreadResult {
    public final MethodChannel.Result result;

    public AnyThreadResult(MethodChannel.Result result) {
        this.result = result;
    }

    public static void a(AnyThreadResult self, String code, String message, Object details) {
        self.result.error(code, message, details);
    }
}
