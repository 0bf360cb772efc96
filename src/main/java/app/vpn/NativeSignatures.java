/*
 * Declares the expected parameter type names and return type name for six native WireGuard entry
 * points, keyed by method name. The map is built once, when the class is initialized.
 */
package app.vpn;

import java.util.List;

import kotlin.Pair;

public abstract class NativeSignatures {
    // native method name -> (parameter type names, return type name)
    public static final java.util.Map<String, Pair<List<String>, String>> signatures;

    static {
        // Each entry pairs a list of parameter type names with a return type name. For example,
        // wgTurnOn is described as (String, int, String) returning int, and the four int-argument
        // methods below follow the same shape.
        List turnOnArgs = kotlin.collections.x_2.i(new String[]{"java.lang.String", "int", "java.lang.String"});
        Pair pair = new Pair(turnOnArgs, "int");
        List turnOffArgs = kotlin.collections.w_2.c("int");
        Pair pair2 = new Pair(turnOffArgs, "void");
        List socketV4Args = kotlin.collections.w_2.c("int");
        Pair pair3 = new Pair(socketV4Args, "int");
        List socketV6Args = kotlin.collections.w_2.c("int");
        Pair pair4 = new Pair(socketV6Args, "int");
        List configArgs = kotlin.collections.w_2.c("int");
        Pair pair5 = new Pair(configArgs, "java.lang.String");
        // wgVersion uses noArgs as its parameter list and returns a String.
        kotlin.collections.G_2 noArgs = kotlin.collections.G_2.d;
        signatures = kotlin.collections.N_2.h(new Pair("wgTurnOn", pair), new Pair("wgTurnOff", pair2), new Pair("wgGetSocketV4", pair3), new Pair("wgGetSocketV6", pair4), new Pair("wgGetConfig", pair5), new Pair("wgVersion", new Pair(noArgs, "java.lang.String")));
    }
}
