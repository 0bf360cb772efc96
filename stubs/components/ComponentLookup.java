// Stand-in for Firebase's ComponentContainer set lookup (named components.ComponentLookup): every instance provided for a type.
package components;

import java.util.Set;

public interface ComponentLookup {
    <T> Set<T> allOf(ComponentKey<T> key);
}
