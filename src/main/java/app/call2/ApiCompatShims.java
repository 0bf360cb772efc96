/*
 * Static wrappers that pass their arguments straight through to Android and java.nio calls. They
 * clear decode fields on BitmapFactory.Options, build a repeating vibration waveform, turn on
 * vibration for a notification channel, resolve a child path, create a temp file and open a UTF-8
 * reader. No method keeps state, so callers own all ordering and error handling.
 */
package app.call2;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.os.VibrationEffect;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class ApiCompatShims {
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static VibrationEffect createWaveformEffect(long[] timings) {
        // Repeat index 0 makes the waveform loop from its first timing until the vibration is
        // cancelled, rather than play once.
        return VibrationEffect.createWaveform(timings, 0);
    }

    public static Path resolveChild(String child, Path cacheDir) {
        // Path.resolve returns child on its own when child is an absolute path, so the result is
        // not guaranteed to lie under cacheDir.
        return cacheDir.resolve(child);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static Path createExternalTempFile(FileAttribute[] attributes) throws IOException {
        // Empty suffix means the file name gets no extension. No directory is given, so the file
        // goes in the default temp directory.
        return Files.createTempFile("tika-external2-", "", attributes);
    }

    public static BufferedReader openUtf8Reader(Path path) throws IOException {
        return Files.newBufferedReader(path, StandardCharsets.UTF_8);
    }
}
