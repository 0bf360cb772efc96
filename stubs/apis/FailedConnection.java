// Stand-in for Play services' failed connection record (named apis.FailedConnection): the outcome and which client failed.
package apis;

import gms.ConnectionOutcome;

public final class FailedConnection {
    public final ConnectionOutcome outcome;
    public final int clientId;

    public FailedConnection(ConnectionOutcome outcome, int clientId) {
        this.outcome = outcome;
        this.clientId = clientId;
    }
}
