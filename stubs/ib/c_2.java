// Stand-in for Firebase's executor thread-check receiver (obfuscated ib.c_2); the checks themselves read thread names, this type is only cast.
package ib;

public final class c_2 {
}
