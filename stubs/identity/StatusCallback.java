// Stand-in for Play services' identity status callback binder (named identity.StatusCallback): the reply completes source.
package identity;

import android.os.Binder;
import tasks.CompletionSource;

public final class StatusCallback extends Binder {
    public final int kind;
    public final IdentityClient client;
    public final CompletionSource source;

    public StatusCallback(int kind, IdentityClient client, CompletionSource source) {
        this.kind = kind;
        this.client = client;
        this.source = source;
    }
}
