// Stand-in for Compose animation's ContentTransform (obfuscated s0.t_2): how new content enters and old content leaves.
package s0;

public final class t_2 {
    public final Object targetContentEnter;
    public final Object initialContentExit;

    public t_2(Object targetContentEnter, Object initialContentExit) {
        this.targetContentEnter = targetContentEnter;
        this.initialContentExit = initialContentExit;
    }
}
