// Stand-in for camera_android_camerax's failed-callback logging (named app.bridge.ErrorReporter in the tree): logs a Dart proxy call that failed.
package app.bridge;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(Throwable error, Object target, String apiName) {
        if (error != null) {
            Log.e("CameraXProxyApi", "Failed to create new Dart proxy instance of the " + apiName + " (" + target + ")", error);
        }
    }
}
