// Stand-in for the measurement SDK's app descriptor: the app a service request is for.
package measurement;

public final class AppDescriptor {
    public final String appId;

    public AppDescriptor(String appId) {
        this.appId = appId;
    }
}
