// Stand-in for the Maps SDK's GoogleMap wrapper (named mapdelegate.MapDelegate): the remote map delegate it calls.
package mapdelegate;

public class MapDelegate {
    public final Object remote;

    public MapDelegate(Object remote) {
        this.remote = remote;
    }
}
