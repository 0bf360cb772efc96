// Stand-in for New Relic's BitmapFactoryInstrumentation: forwards to BitmapFactory.
package com.newrelic.agent.android.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Each call goes straight to BitmapFactory, while New Relic's version also records each decode as
 * a trace.
 */
public final class BitmapFactoryInstrumentation {
    private BitmapFactoryInstrumentation() {}

    public static Bitmap decodeFile(String pathName) { return BitmapFactory.decodeFile(pathName); }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) { return BitmapFactory.decodeFile(pathName, opts); }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) { return BitmapFactory.decodeByteArray(data, offset, length); }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts) {
        return BitmapFactory.decodeByteArray(data, offset, length, opts);
    }
}
