// Stand-in for Play services' ApiKey (named apis.ApiKey): which API a client belongs to.
package apis;

public final class ApiKey {
    public final String apiName;

    public ApiKey(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ApiKey && ((ApiKey) other).apiName.equals(apiName);
    }

    @Override
    public int hashCode() {
        return apiName.hashCode();
    }
}
