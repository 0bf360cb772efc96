// Stand-in for Play services' parcel helper state (named app.core2.ParcelSupport); callers only read STATE.
package app.core2;

public final class ParcelSupport {
    private ParcelSupport() {}

    public static final int STATE = 0;
}
