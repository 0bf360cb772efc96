// Stand-in for Facebook's reference to the app's billing client (named billing.BillingClientRef): there is no billing client here.
package billing;

public final class BillingClientRef {
    public final Object client;

    public BillingClientRef(Object client) {
        this.client = client;
    }
}
