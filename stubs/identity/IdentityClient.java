// Stand-in for Play services' identity GmsClient (named identity.IdentityClient): there is no Play services process to connect to, so no service is ever bound.
package identity;

import android.os.IInterface;

public class IdentityClient {
    public IInterface getService() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
