// Stand-in for Play services' client connection callback (named connect.ConnectionCallback): which manager, client and key a connection result is for, and the sign-in state.
package connect;

import java.util.Set;

public class ConnectionCallback {
    public final Object manager;
    public final Object client;
    public final Object apiKey;
    public volatile boolean signedIn;
    public Object accountAccessor;
    public Set<?> scopes;

    public ConnectionCallback(Object manager, Object client, Object apiKey) {
        this.manager = manager;
        this.client = client;
        this.apiKey = apiKey;
    }
}
