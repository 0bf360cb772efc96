// Stand-in for Crashlytics' CommonUtils.closeOrLog (named closing.StreamCloser): closes, and logs a failure instead of throwing.
package closing;

import android.util.Log;
import java.io.Closeable;
import java.io.IOException;

public final class StreamCloser {
    private StreamCloser() {}

    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
