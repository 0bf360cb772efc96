// Stand-in for Glide's registry factory (obfuscated app.support.z3_2): a(glide, modules) builds the registry,
// which here keeps the Glide instance and the modules registered into it.
package app.support;

import java.util.ArrayList;
import java.util.List;

public final class z3_2 {
    public final Object glide;
    public final List<Object> modules;

    private z3_2(Object glide, List<Object> modules) {
        this.glide = glide;
        this.modules = modules;
    }

    public static z3_2 a(Object glide, List<?> modules) {
        return new z3_2(glide, new ArrayList<>(modules));
    }
}
