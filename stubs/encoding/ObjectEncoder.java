// Stand-in for Firebase encoders' ObjectEncoder (named encoding.ObjectEncoder).
package encoding;

public interface ObjectEncoder {
    void encode(Object value, Object context) throws java.io.IOException;
}
