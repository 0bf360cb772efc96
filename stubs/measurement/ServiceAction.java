// Stand-in for the measurement SDK's service request without an app descriptor (kind 1: consent changed).
package measurement;

public final class ServiceAction implements Runnable {
    public final ServiceClient client;
    public final int kind;

    public ServiceAction(ServiceClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.owner.logger.verbose.log("Service action", kind);
    }
}
