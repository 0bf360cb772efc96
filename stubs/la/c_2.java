// Stand-in for Maps' BitmapDescriptor (obfuscated la.c_2): only passed around here.
package la;

public final class c_2 {
}
