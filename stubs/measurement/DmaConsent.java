// Stand-in for the analytics DMA consent (named measurement.DmaConsent): ad-user-data consent, its source, the DMA-region flag and the consent display string; stored as serialized text.
package measurement;

import android.os.Bundle;
import java.util.EnumMap;
import java.util.Map;

public final class DmaConsent extends ConsentSettings {
    public final Boolean isDmaRegion;
    public final String cpsDisplayString;
    public final String serialized;

    public DmaConsent(Map<ConsentType, ConsentValue> values, int source, Boolean isDmaRegion, String cpsDisplayString) {
        super(values, source);
        this.isDmaRegion = isDmaRegion;
        this.cpsDisplayString = cpsDisplayString;
        this.serialized = serialize();
    }

    public DmaConsent(Boolean adUserData, int source, Boolean isDmaRegion, String cpsDisplayString) {
        this(single(ConsentType.AD_USER_DATA, ConsentValue.of(adUserData)), source, isDmaRegion, cpsDisplayString);
    }

    /** Reads what serialized wrote; null or unreadable text gives an empty consent from the default source (100). */
    public static DmaConsent parse(String text) {
        if (text == null) {
            return new DmaConsent((Map<ConsentType, ConsentValue>) null, 100, null, null);
        }
        String[] parts = text.split(";", -1);
        try {
            int source = Integer.parseInt(parts[0]);
            EnumMap<ConsentType, ConsentValue> values = new EnumMap<>(ConsentType.class);
            Boolean region = null;
            String cps = null;
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].split("=", 2);
                if (pair.length != 2) {
                    continue;
                }
                if (pair[0].equals("dma")) {
                    region = Boolean.valueOf(pair[1]);
                } else if (pair[0].equals("cps")) {
                    cps = pair[1];
                } else {
                    values.put(ConsentType.valueOf(pair[0]), ConsentValue.valueOf(pair[1]));
                }
            }
            return new DmaConsent(values, source, region, cps);
        } catch (IllegalArgumentException e) {
            return new DmaConsent((Map<ConsentType, ConsentValue>) null, 100, null, null);
        }
    }

    /** The consent in a launch bundle ("ad_user_data": "granted" or "denied"). */
    public static DmaConsent fromBundle(int source, Bundle bundle) {
        ConsentValue adUserData = ConsentValue.parse(bundle.getString("ad_user_data"));
        String region = bundle.getString("is_dma_region");
        return new DmaConsent(single(ConsentType.AD_USER_DATA, adUserData), source,
                region == null ? null : Boolean.valueOf(region), bundle.getString("cps_display_str"));
    }

    private String serialize() {
        StringBuilder text = new StringBuilder().append(source);
        for (Map.Entry<ConsentType, ConsentValue> entry : settings.entrySet()) {
            text.append(';').append(entry.getKey().name()).append('=').append(entry.getValue().name());
        }
        if (isDmaRegion != null) {
            text.append(";dma=").append(isDmaRegion);
        }
        if (cpsDisplayString != null) {
            text.append(";cps=").append(cpsDisplayString);
        }
        return text.toString();
    }

    private static Map<ConsentType, ConsentValue> single(ConsentType type, ConsentValue value) {
        EnumMap<ConsentType, ConsentValue> values = new EnumMap<>(ConsentType.class);
        values.put(type, value);
        return values;
    }

    @Override
    public String toString() {
        return serialized;
    }
}
