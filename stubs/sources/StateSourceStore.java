// Stand-in for the store of state rows (named sources.StateSourceStore): its DAO keeps the rows inserted, by key.
package sources;

import java.util.LinkedHashMap;
import java.util.Map;
import models.StateSource;

public final class StateSourceStore {
    public final Dao dao = new Dao();

    public static final class Dao {
        public final Map<String, StateSource> rows = new LinkedHashMap<>();

        public synchronized void insertAll(StateSource[] sources) {
            for (StateSource source : sources) rows.put(source.key, source);
        }
    }
}
