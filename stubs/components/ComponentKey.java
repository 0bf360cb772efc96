// Stand-in for Firebase's Qualified key of an unqualified type (named components.ComponentKey).
package components;

public final class ComponentKey<T> {
    public final Class<T> type;

    private ComponentKey(Class<T> type) {
        this.type = type;
    }

    public static <T> ComponentKey<T> of(Class<T> type) {
        return new ComponentKey<>(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ComponentKey && ((ComponentKey<?>) other).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
