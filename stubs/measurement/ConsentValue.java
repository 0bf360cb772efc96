// Stand-in for the analytics consent values (named measurement.ConsentValue).
package measurement;

public enum ConsentValue {
    UNINITIALIZED, POLICY, DENIED, GRANTED;

    static ConsentValue of(Boolean granted) {
        return granted == null ? UNINITIALIZED : granted ? GRANTED : DENIED;
    }

    static ConsentValue parse(String text) {
        if ("granted".equals(text)) {
            return GRANTED;
        }
        if ("denied".equals(text)) {
            return DENIED;
        }
        return UNINITIALIZED;
    }
}
