// Stand-in for Play services' Api.Client (named apis.ApiClient).
package apis;

public interface ApiClient {
    boolean requiresSignIn();
}
