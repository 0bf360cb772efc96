package app.call2;

/** The companion of AppVisibility; nothing looks codes up through it. */
public final class AppVisibilityCompanion {
}
