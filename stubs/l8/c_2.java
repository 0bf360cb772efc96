// Stand-in for a Facebook token-cache helper (obfuscated l8.c_2); the int is the merged-class tag. Nothing is read from it here.
package l8;

public final class c_2 {
    public c_2(int kind) {}
}
