// Stand-in for Play services' BaseGmsClient (named app.call.CardDensity in the tree): a client that disconnects with a logged reason.
package app.call;

import android.util.Log;

import placement.PlacementAction;

public class CardDensity implements PlacementAction {
    public volatile boolean connected;
    public String lastReason;

    /** disconnect(String): records why and drops the connection. */
    public void report(String reason) {
        lastReason = reason;
        Log.i("GmsClient", reason);
        disconnect();
    }

    @Override
    public void disconnect() {
        connected = false;
    }
}
