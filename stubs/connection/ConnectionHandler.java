// Stand-in for Play services' GoogleApiManager connection (named connection.ConnectionHandler): the client it drives.
package connection;

import placement.PlacementAction;

public class ConnectionHandler {
    public final PlacementAction client;

    public ConnectionHandler(PlacementAction client) {
        this.client = client;
    }

    public void disconnect() {
        client.disconnect();
    }
}
