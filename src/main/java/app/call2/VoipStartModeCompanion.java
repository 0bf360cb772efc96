package app.call2;

/** The companion of VoipStartMode; nothing looks codes up through it. */
public final class VoipStartModeCompanion {
}
