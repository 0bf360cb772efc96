/*
 * Converts images to a byte layout of width*height Y samples followed by interleaved V/U pairs,
 * and resolves content URIs to local file paths. imageToYuvBuffer reads either the image's three
 * planes, using copyPlane when the chroma planes do not overlap, or its bitmap. getFilePathFromUri
 * either copies the content into the cache directory or reads a stored path column. The methods
 * share no state.
 */
package app.core2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import app.call.Preconditions;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import errors.CodedException;
import imaging.CommitRekeyAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Date;

public abstract class MediaUtils {

    public static ByteBuffer imageToYuvBuffer(CommitRekeyAction image) {
        int format = image.format;
        // -1 selects the bitmap path below; 35 is the only value that reaches the plane copy, and
        // values other than 17, 35 and 842094169 throw the unsupported-format CodedException.
        if (format != -1) {
            if (format == 17) {
                Preconditions.checkNotNull(null);
                throw null;
            }
            if (format != 35) {
                if (format != 842094169) {
                    throw sneakyThrow(new CodedException("Unsupported image format", 13));
                }
                Preconditions.checkNotNull(null);
                throw null;
            }
            Image.Plane[] planes = image.getPlanes();
            Preconditions.checkNotNull(planes);
            int width = image.width;
            int height = image.height;
            // The output holds pixelCount Y bytes plus two quarter-size chroma blocks; a 4x4 image
            // gives 16 + 4 + 4 = 24 bytes.
            int pixelCount = width * height;
            int quarter = pixelCount / 4;
            byte[] nv21 = new byte[quarter + quarter + pixelCount];
            ByteBuffer uBuffer = planes[1].getBuffer();
            ByteBuffer vBuffer = planes[2].getBuffer();
            int vPosition = vBuffer.position();
            int uLimit = uBuffer.limit();
            // Shifting V's start and U's end by one byte lets compareTo check whether V, one byte
            // on, matches U; for 4x4, overlap requires 8 - 2 = 6 remaining bytes. Position and
            // limit are restored before copying.
            vBuffer.position(vPosition + 1);
            uBuffer.limit(uLimit - 1);
            int remaining = vBuffer.remaining();
            int chromaSize = (pixelCount + pixelCount) / 4;
            // The U and V planes already form one interleaved V/U buffer when they overlap shifted by one byte.
            boolean interleaved = remaining == chromaSize - 2 && vBuffer.compareTo(uBuffer) == 0;
            vBuffer.position(vPosition);
            uBuffer.limit(uLimit);
            if (interleaved) {
                // Y fills bytes 0 to pixelCount-1. One V byte goes at pixelCount, then
                // chromaSize-1 bytes of the U buffer, which already alternate; for 4x4 these are
                // byte 16 and bytes 17 to 23.
                planes[0].getBuffer().get(nv21, 0, pixelCount);
                ByteBuffer uPlane = planes[1].getBuffer();
                planes[2].getBuffer().get(nv21, pixelCount, 1);
                uPlane.get(nv21, pixelCount + 1, chromaSize - 1);
            } else {
                // V lands at even offsets from pixelCount and U at the odd ones, so a 4x4 image
                // gets V at 16, 18, 20, 22 and U at 17, 19, 21, 23.
                copyPlane(planes[0], width, height, nv21, 0, 1);
                copyPlane(planes[1], width, height, nv21, pixelCount + 1, 2);
                copyPlane(planes[2], width, height, nv21, pixelCount, 2);
            }
            return ByteBuffer.wrap(nv21);
        }
        Bitmap bitmap = image.bitmap;
        Preconditions.checkNotNull(bitmap);
        // Hardware bitmaps are first copied to ARGB_8888 because getPixels cannot read a
        // hardware-backed bitmap.
        if (Build.VERSION.SDK_INT >= 26 && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rgbCount = width * height;
        int[] pixels = new int[rgbCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int halfHeight = (int) Math.ceil(height / 2.0d);
        // The buffer holds the Y bytes plus two bytes per 2x2 block, with odd sides rounded up; a
        // 3x3 bitmap needs 9 + 2*2*2 = 17 bytes. rgbCount then serves as the chroma write index.
        ByteBuffer buffer = ByteBuffer.allocateDirect((halfHeight * 2) * (int) Math.ceil(width / 2.0d) + rgbCount);
        // Y samples fill the first bytes; a V/U pair follows for every second pixel of every second row.
        int yIndex = 0;
        int pixelIndex = 0;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int pixel = pixels[pixelIndex];
                int red = (pixel >> 16) & 255;
                int green = (pixel >> 8) & 255;
                int blue = pixel & 255;
                // Adding 128 rounds before the shift by 8, and min caps the result at 255. A white
                // pixel gives Y = ((220*255+128)>>8)+16 = 235 and V = U = 128.
                buffer.put(yIndex, (byte) Math.min(255, (((((green * 129) + (red * 66)) + (blue * 25)) + 128) >> 8) + 16));
                yIndex++;
                // On even rows pixelIndex is row*width+column with row*width even, so its parity
                // matches the column's for any width.
                if (row % 2 == 0 && pixelIndex % 2 == 0) {
                    buffer.put(rgbCount, (byte) Math.min(255, (((((red * 112) - (green * 94)) - (blue * 18)) + 128) >> 8) + 128));
                    rgbCount++;
                    buffer.put(rgbCount, (byte) Math.min(255, (((((red * (-38)) - (green * 74)) + (blue * 112)) + 128) >> 8) + 128));
                    rgbCount++;
                }
                pixelIndex++;
            }
        }
        return buffer;
    }

    public static final void copyPlane(Image.Plane plane, int width, int height, byte[] output, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        int limit = buffer.limit();
        // rowCount is limit divided by rowStride, rounded up, so a short last row still counts; an
        // empty buffer gives 0. The reads below use absolute indexes.
        int rowCount = (plane.getRowStride() + limit - 1) / plane.getRowStride();
        if (rowCount == 0) {
            return;
        }
        // A 4x4 image whose chroma plane has 2 rows gives 4 / (4/2) = 2 samples per row, each
        // pixelStride apart.
        int columns = width / (height / rowCount);
        int rowStart = 0;
        for (int row = 0; row < rowCount; row++) {
            int index = rowStart;
            for (int column = 0; column < columns; column++) {
                output[offset] = buffer.get(index);
                offset += step;
                index += plane.getPixelStride();
            }
            rowStart += plane.getRowStride();
        }
    }

    /**
     * With an authority, the content is copied into a cache file and that file's path is returned.
     * Without one, the first row's "_data" value is returned, or null if there is no row.
     */
    public static String getFilePathFromUri(Context context, Uri uri, String selection, String[] selectionArgs) throws IOException {
        File file = null;
        if (uri.getAuthority() != null) {
            String[] projection = {"_display_name"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String string = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    LogInstrumentation.i("FileDirectory", "File name: " + string);
                    // Only the last path segment is used so the name cannot point outside the cache directory.
                    file = new File(context.getCacheDir(), new File(string).getName());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (file == null) {
                // Without a display name, the file name comes from a prefix chosen by the MIME
                // type, the current milliseconds and the extension for the type. The empty-string
                // substitute is used only by the prefix checks.
                String type = context.getContentResolver().getType(uri);
                String mimeType = type;
                if (mimeType == null) {
                    mimeType = "";
                }
                String prefix = kotlin.text.t_2.p(mimeType, "image", false) ? "IMG" : kotlin.text.t_2.p(mimeType, "video", false) ? "VID" : "FILE";
                String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                file = new File(context.getCacheDir(), prefix + '_' + new Date().getTime() + '.' + extensionFromMimeType);
            }
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            // A null stream skips the copy, but the cache path is still returned.
            if (inputStream != null) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        AudioUtils.copyStream(inputStream, fileOutputStream);
                    } catch (Throwable th) {
                        Closeables.closeFinally(fileOutputStream, th);
                        throw th;
                    }
                    fileOutputStream.close();
                } catch (Throwable th) {
                    Closeables.closeFinally(inputStream, th);
                    throw th;
                }
                inputStream.close();
            }
            return file.getPath();
        }
        String[] dataProjection = {"_data"};
        Cursor dataCursor = context.getContentResolver().query(uri, dataProjection, selection, selectionArgs, null);
        try {
            if (dataCursor != null && dataCursor.moveToFirst()) {
                return dataCursor.getString(dataCursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original exception propagate unchanged. The RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
