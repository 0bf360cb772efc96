package app.call2;

/** The companion of HoldResult; nothing looks codes up through it. */
public final class HoldResultCompanion {
}
