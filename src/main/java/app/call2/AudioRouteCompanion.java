package app.call2;

/** The companion of AudioRoute; nothing looks codes up through it. */
public final class AudioRouteCompanion {
}
