// Stand-in for Guava's ImmutableMap (named app.core2.PrefsEditor in the tree): a read-only map.
package app.core2;

import java.util.AbstractMap;

public abstract class PrefsEditor extends AbstractMap<Object, Object> {
}
