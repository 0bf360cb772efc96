package app.call2;

/** The companion of CallUiSurface; nothing looks codes up through it. */
public final class CallUiSurfaceCompanion {
}
