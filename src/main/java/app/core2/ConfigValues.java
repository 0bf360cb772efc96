/*
 * Static helpers that take required string settings out of a raw config map. A missing value
 * becomes a BridgeException, tagged either as an mtls problem or as a generic missing field.
 */
package app.core2;

import java.util.Map;

import kotlin.text.StringsKt;

public abstract class ConfigValues {
    public static model.MethodResult store;
    public static boolean loaded;

    public static final String requireMtlsValue(String field, Map mtls) throws app.tunnel.BridgeException {
        Object s = mtls.get(field);
        // A value that is absent, not a String, or blank is treated as missing. For example,
        // "cert" mapped to "  " throws with the message "mtls.cert is missing".
        String value = s instanceof String ? (String) s : null;
        if (value != null) {
            String nullIfBlank = StringsKt.isBlank(value) ? null : value;
            if (nullIfBlank != null) {
                return nullIfBlank;
            }
        }
        throw app.tunnel.BridgeErrors.INSTANCE.invalidConfigError("mtls", "mtls." + field + " is missing");
    }

    public static final String requireField(String field, Map values) throws app.tunnel.BridgeException {
        Object s = values.get(field);
        String value = s instanceof String ? (String) s : null;
        if (value != null) {
            String nullIfBlank = StringsKt.isBlank(value) ? null : value;
            if (nullIfBlank != null) {
                return nullIfBlank;
            }
        }
        // Same rule as requireMtlsValue, but the message is the bare field name plus " is
        // missing", under the missing_field category.
        throw app.tunnel.BridgeErrors.INSTANCE.invalidConfigError("missing_field", field.concat(" is missing"));
    }
}
