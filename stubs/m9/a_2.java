// Stand-in for DataTransport's SynchronizationException (obfuscated m9.a_2): the store's lock could not be taken.
package m9;

public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
