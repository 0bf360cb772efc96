// Stand-in alias of identity.IdentityClient (Play services' identity client, named identity.AuthorizationConnection).
package identity;

public class AuthorizationConnection extends IdentityClient {
}
