// Stand-in for Play services' per-API client holder (named apis.ClientHolder): told when its client fails to connect.
package apis;

import gms.ConnectionOutcome;

public interface ClientHolder {
    void onConnectionFailed(ConnectionOutcome outcome, Exception cause);
}
