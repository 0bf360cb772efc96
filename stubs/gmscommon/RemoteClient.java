// Stand-in for Play services' BaseGmsClient remote side (named gmscommon.RemoteClient).
package gmscommon;

import java.util.Set;

public interface RemoteClient {
    void getRemoteService(AccountAccessor accessor, Set<?> scopes);

    void disconnect(String reason);
}
