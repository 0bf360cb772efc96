// Stand-in for Glide's connectivity monitor state (obfuscated C7.c_2): d = connected, e = the listener told of
// changes (a Function1 of Boolean), i = the ConnectivityManager supplier, v = the registered network callback.
package C7;

public final class c_2 {
    public volatile boolean d;
    public Object e;
    public Object i;
    public Object v;
}
