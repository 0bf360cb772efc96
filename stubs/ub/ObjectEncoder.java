// Stand-in alias of encoding.ObjectEncoder (Firebase encoders' ObjectEncoder, obfuscated ub).
package ub;

public interface ObjectEncoder extends encoding.ObjectEncoder {
}
