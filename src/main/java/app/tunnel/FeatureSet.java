/*
 * Base class that holds a fixed key string, while each subclass supplies its own flag map.
 */
package app.tunnel;

import java.util.Map;

public abstract class FeatureSet {
    public final String key;

    public FeatureSet(String str) {
        this.key = str;
    }

    public abstract Map getFlags();
}
