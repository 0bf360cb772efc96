// Stand-in for a stored state row (named models.StateSource): a key and its value.
package models;

public final class StateSource {
    public final String key;
    public final String value;

    public StateSource(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
