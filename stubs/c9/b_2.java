// Stand-in for Maps' MapView lifecycle delegate (obfuscated c9.b_2): i is the remote map view delegate.
package c9;

public final class b_2 {
    public final ka.h_2 i;

    public b_2(ka.h_2 remote) {
        this.i = remote;
    }
}
