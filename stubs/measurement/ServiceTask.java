// Stand-in for the measurement SDK's service request carrying an app descriptor (kind 1: consent changed).
package measurement;

public final class ServiceTask implements Runnable {
    public final ServiceClient client;
    public final AppDescriptor descriptor;
    public final int kind;

    public ServiceTask(ServiceClient client, AppDescriptor descriptor, int kind) {
        this.client = client;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.owner.logger.verbose.log("Service task", kind, descriptor.appId);
    }
}
