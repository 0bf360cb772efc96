// Stand-in for Compose animation's fade transitions (obfuscated s0.C_2: a = fadeIn, b = fadeOut, default spec).
package s0;

public final class C_2 {
    /** True for a fade in (alpha 0 to 1), false for a fade out (alpha 1 to 0). */
    public final boolean entering;
    public final Object animationSpec;

    private C_2(boolean entering, Object animationSpec) {
        this.entering = entering;
        this.animationSpec = animationSpec;
    }

    public static C_2 a(Object animationSpec, int defaultsMask) {
        return new C_2(true, animationSpec);
    }

    public static C_2 b(Object animationSpec, int defaultsMask) {
        return new C_2(false, animationSpec);
    }
}
