// Stand-in for the options the Java EngineBridge applies (obfuscated B2.d_2); no member of it is called.
package B2;

public interface d_2 {
}
