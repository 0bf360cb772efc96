package app.call2;

/** The companion of LaunchSource; nothing looks codes up through it. */
public final class LaunchSourceCompanion {
}
