// Stand-in for Flutter's FlutterJNI: the native engine interface; no renderer runs here.
package io.flutter.embedding.engine;

public class FlutterJNI {
    /** Warms the renderer's font manager; with no renderer there is nothing to warm. */
    public void prefetchDefaultFontManager() {}
}
