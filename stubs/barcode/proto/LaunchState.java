// Stand-in for an ML Kit barcode proto enum (named barcode.proto.LaunchState): VERIFIER is its value verifier, held in message info only; nothing here checks values.
package barcode.proto;

public final class LaunchState {
    private LaunchState() {}

    public static final Object VERIFIER = new Object();
}
