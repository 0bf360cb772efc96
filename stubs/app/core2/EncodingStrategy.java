// Stand-in for Firebase encoders' Protobuf.IntEncoding (named app.core2.EncodingStrategy).
package app.core2;

public enum EncodingStrategy {
    DEFAULT,
    SIGNED,
    FIXED
}
