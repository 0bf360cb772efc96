// Stand-in for Firebase encoders' ValueEncoder (named encoding.ValueEncoder).
package encoding;

public interface ValueEncoder {
    void encode(Object value, Object context) throws java.io.IOException;
}
