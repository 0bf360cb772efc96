// Stand-in for Play services' GoogleApiManager (named apis.ApiManager): the client holders by API key.
package apis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiManager {
    public final Map<ApiKey, ClientHolder> clientHolders = new ConcurrentHashMap<>();
}
