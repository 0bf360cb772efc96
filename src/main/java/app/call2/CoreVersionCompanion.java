/*
 * fromRaw scans CoreVersion constants in declaration order and returns the first whose raw code
 * equals the argument, or null if none does. For example, 1 gives NEW_CORE and 3 gives null.
 */
package app.call2;

public final class CoreVersionCompanion {
    public static CoreVersion fromRaw(int raw) {
        for(Object value: CoreVersion.values()) {
            if(((CoreVersion)value).getRaw() == raw) {
                return (CoreVersion)value;
            }
        }

        return null;
    }
}
