/*
 * Maps each CallStartSource ordinal to a case number, PUSH 1 and REPORT_INCOMING 2, for switching
 * on that enum.
 */
package app.calls.notify;

public abstract class CallStartSwitchMap {
    public static final int[] $SwitchMap$app$calls$notify$CallStartSource;

    static {
        int[] mapping = new int[CallStartSource.values().length];
        // Each store is guarded so that a constant absent at run time leaves its slot at 0 instead
        // of failing class initialization.
        try {
            mapping[CallStartSource.PUSH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallStartSource.REPORT_INCOMING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$calls$notify$CallStartSource = mapping;
    }
}
