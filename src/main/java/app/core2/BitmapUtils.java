/*
 * Computes bitmap memory sizes and reads an embedded data block from a font file image.
 * getByteSize prefers the platform's allocation count and falls back to width × height ×
 * getBytesPerPixel. isHardwareConfig guards a constant that exists only from API 26. readMetadata
 * walks the big-endian OpenType table directory to the 'meta' table and finds a matching data map
 * entry. It returns a CallOverlayView set on the FlatBuffers-style little-endian table stored
 * there.
 */
package app.core2;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

import overlay.CallOverlayView;

public abstract class BitmapUtils
{
    public static final int getByteSize(Bitmap bitmap) {
        // A recycled bitmap is rejected with an IllegalStateException whose message gives its size
        // and config.
        if (bitmap.isRecycled()) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Cannot obtain size for recycled bitmap: ");
            sb.append(bitmap);
            sb.append(" [");
            sb.append(bitmap.getWidth());
            sb.append(" x ");
            sb.append(bitmap.getHeight());
            sb.append("] + ");
            sb.append(bitmap.getConfig());
            final String string = sb.toString();
            throw new IllegalStateException(string);
        }
        try {
            return bitmap.getAllocationByteCount();
        }
        catch (Exception ex) {
            // This runs only if getAllocationByteCount throws. For example, a 100 × 50 ARGB_8888
            // bitmap gives 100 * 50 * 4 = 20000 bytes.
            return bitmap.getWidth() * bitmap.getHeight() * getBytesPerPixel(bitmap.getConfig());
        }
    }
    
    /**
     * ALPHA_8 maps to 1 byte, RGB_565 and ARGB_4444 to 2, and RGBA_F16 on API 26+ to 8. Every
     * other config, null and ARGB_8888 included, maps to 4.
     */
    private static final int getBytesPerPixel(final Bitmap.Config config) {
        int bytesPerPixel;
        if (config == Bitmap.Config.ALPHA_8) {
            bytesPerPixel = 1;
        }
        else if (config != Bitmap.Config.RGB_565 && config != Bitmap.Config.ARGB_4444) {
            // The SDK check comes first so that RGBA_F16, which exists from API 26, is only read
            // on devices that have it.
            if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16) {
                bytesPerPixel = 8;
            }
            else {
                bytesPerPixel = 4;
            }
        }
        else {
            bytesPerPixel = 2;
        }
        return bytesPerPixel;
    }
    
    public static final boolean isHardwareConfig(final Bitmap.Config config) {
        // Below API 26 this is always false, and HARDWARE is never touched there.
        return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE;
    }

    public static CallOverlayView readMetadata(final MappedByteBuffer mappedByteBuffer) throws IOException {
        final ByteBuffer duplicate;
        // The duplicate shares the bytes but has its own position and order, so the caller's
        // buffer position and byte order stay unchanged.
        final ByteBuffer byteBuffer = duplicate = mappedByteBuffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
        // The first 4 bytes are skipped, then the unsigned 16-bit table count is read. A count
        // above 100 is treated as unreadable.
        final int tableCount = byteBuffer.getShort() & 0xFFFF;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) byteBuffer).position(byteBuffer.position() + 6);
        // After the next 6 header bytes are skipped, the position is 12. From there, 16-byte
        // records of tag, checksum, offset and length follow, and only tag and offset are kept.
        int i = 0;
        long metaOffset = -1L;
        while (i < tableCount) {
            final int tag = byteBuffer.getInt();
            ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
            // Offsets are unsigned 32-bit values, so they are masked into a long.
            final long offset = byteBuffer.getInt() & 0xFFFFFFFFL;
            ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
            // 'meta' table
            if (1835365473 == tag) {
                metaOffset = offset;
                break;
            }
            ++i;
        }
        // The value stays -1 only when no record matched, so a file without that table fails here.
        if (metaOffset == -1L) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) byteBuffer).position(byteBuffer.position() + (int)(metaOffset - byteBuffer.position()));
        ((Buffer) byteBuffer).position(byteBuffer.position() + 12);
        // After the seek to the table start, 12 bytes of version, flags and reserved are skipped
        // before the unsigned map count. Each map after that is a 12-byte record of tag, offset
        // and length.
        final long entryCount = byteBuffer.getInt() & 0xFFFFFFFFL;
        int j = 0;
        while (j < entryCount) {
            final int entryTag = byteBuffer.getInt();
            // A data offset counts from the start of the meta table, which is why the seek below
            // adds metaOffset.
            final long dataOffset = byteBuffer.getInt() & 0xFFFFFFFFL;
            byteBuffer.getInt();
            // 'Emji' or 'emji' entry
            if (1164798569 != entryTag && 1701669481 != entryTag) {
                // A non-matching entry only advances the index. If no entry matches, including
                // when the count is zero, the loop ends in the IOException below.
                ++j;
            }
            else {
                ((Buffer) byteBuffer).position((int)(dataOffset + metaOffset));
                final CallOverlayView callOverlayView = new CallOverlayView();
                // The embedded block is little-endian, unlike the font tables, so the byte order
                // is switched before it is read.
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // The first int is the root offset, counted from its own position. For example, if
                // position 1000 holds 16, the table starts at 1016.
                final int tablePosition = byteBuffer.position() + byteBuffer.getInt(byteBuffer.position());
                callOverlayView.buffer = byteBuffer;
                callOverlayView.position = tablePosition;
                // The table's first int is a signed offset back to its vtable. If 1016 holds 10,
                // vtableStart is 1006, and the short stored there gives the vtable size.
                final int vtableStart = callOverlayView.vtableStart = tablePosition - byteBuffer.getInt(tablePosition);
                callOverlayView.vtableSize = ((ByteBuffer) callOverlayView.buffer).getShort(vtableStart);
                return callOverlayView;
            }
        }
        throw new IOException("Cannot read metadata.");
    }

}
