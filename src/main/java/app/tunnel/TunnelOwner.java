package app.tunnel;

/** ServiceOwner under the name its Java switch map uses (an enum can't be subtyped): same constants, same values(). */
public final class TunnelOwner {
    public static final ServiceOwner THIS_SERVICE = ServiceOwner.THIS_SERVICE;
    public static final ServiceOwner XRAY_SERVICE = ServiceOwner.XRAY_SERVICE;
    public static final ServiceOwner NOBODY = ServiceOwner.NOBODY;

    private TunnelOwner() {
    }

    public static ServiceOwner[] values() {
        return ServiceOwner.values();
    }
}
