package app.call2;

public final class RemoteEndReasonCompanion {
}
