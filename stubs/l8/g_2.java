// Stand-in for the image picker plugin's Exif data copier (obfuscated l8.g_2): copies the Exif attributes of one image to another.
package l8;

import android.media.ExifInterface;

public final class g_2 {
    private static final String[] TAGS = {
        ExifInterface.TAG_APERTURE, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_DIGITIZED,
        ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
        ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_DATESTAMP,
        ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE,
        ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_PROCESSING_METHOD, ExifInterface.TAG_GPS_TIMESTAMP,
        ExifInterface.TAG_ISO, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_ORIENTATION,
        ExifInterface.TAG_WHITE_BALANCE,
    };

    /** Copies the attributes [from] holds onto [to] and writes them to its file. */
    public static void b(ExifInterface from, ExifInterface to) throws java.io.IOException {
        for (String tag : TAGS) {
            String value = from.getAttribute(tag);
            if (value != null) to.setAttribute(tag, value);
        }
        to.saveAttributes();
    }
}
