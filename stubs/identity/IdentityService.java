// Stand-in for Play services' IIdentityCredentialService (named identity.IdentityService in the tree).
package identity;

import android.os.IInterface;

public interface IdentityService extends IInterface {
}
