// Stand-in for an obfuscated holder class (com.google.firebase.messaging.v_2) whose four slots d, e, i, v its users fill and read.
package com.google.firebase.messaging;

public class v_2 {
    public final int kind;
    public Object d;
    public Object e;
    public Object i;
    public Object v;

    public v_2() {
        this(0);
    }

    public v_2(int kind) {
        this.kind = kind;
    }
}
