// Stand-in for the analytics storage consent (named measurement.ConsentSettings): a value per consent type and the source that set it; a lower source number takes priority.
package measurement;

import java.util.EnumMap;
import java.util.Map;

public class ConsentSettings {
    public final EnumMap<ConsentType, ConsentValue> settings = new EnumMap<>(ConsentType.class);
    public final int source;

    public ConsentSettings(Map<ConsentType, ConsentValue> values, int source) {
        if (values != null) {
            settings.putAll(values);
        }
        this.source = source;
    }

    public ConsentSettings(int source) {
        this(null, source);
    }

    /** Whether a setting from newSource may replace one from oldSource. */
    public static boolean canOverride(int newSource, int oldSource) {
        return newSource <= oldSource;
    }

    /** Granted unless explicitly denied. */
    public boolean isGranted(ConsentType type) {
        return settings.get(type) != ConsentValue.DENIED;
    }
}
