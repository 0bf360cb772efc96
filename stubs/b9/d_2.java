// Stand-in for DataTransport's Priority (obfuscated b9.d_2).
package b9;

public enum d_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
