// Stand-in for Maps' Marker (obfuscated la.o): only passed to listeners here.
package la;

public class o {
}
