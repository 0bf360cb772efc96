// Stand-in alias of identity.IdentityClient (Play services' identity client, named identity.SignInConnection).
package identity;

public class SignInConnection extends IdentityClient {
}
