/*
 * Three owner values: two name a service, and NOBODY names neither.
 */
package app.tunnel;

public enum ServiceOwner {
    THIS_SERVICE,
    XRAY_SERVICE,
    NOBODY;

    private static final Ie.a_2 entries = ea.a6_2.a(values());
}
