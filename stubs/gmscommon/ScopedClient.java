// Stand-in for Play services' scoped client view (named gmscommon.ScopedClient): sign-in need and the scopes asked for.
package gmscommon;

import java.util.Set;

public interface ScopedClient {
    boolean requiresSignIn();

    Set<?> getScopes();
}
