// Stand-in for a library class under the obfuscated name ed.g_2 (not identified): k is the value a bound property reference reads.
package ed;

public class g_2 {
    public Object k;
}
