package app.call2;

public final class AudioRouteCompanion {
}
