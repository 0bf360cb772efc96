// Stand-in for DataTransport's TransportRuntime (named transport.TransportHub): the process-wide instance.
package transport;

public final class TransportHub {
    private static final TransportHub INSTANCE = new TransportHub();

    public static TransportHub getInstance() {
        return INSTANCE;
    }
}
