// Stand-in for Play services' identity result callback binder (named identity.ResponseCallback): the reply completes source.
package identity;

import android.os.Binder;
import tasks.CompletionSource;

public final class ResponseCallback extends Binder {
    public final IdentityClient client;
    public final CompletionSource source;
    public final int kind;

    public ResponseCallback(IdentityClient client, CompletionSource source) {
        this(client, source, 0);
    }

    public ResponseCallback(IdentityClient client, CompletionSource source, int kind) {
        this.client = client;
        this.source = source;
        this.kind = kind;
    }
}
