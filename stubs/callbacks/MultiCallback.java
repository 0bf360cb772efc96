// Stand-in for Play services' update-finished callback (merged as callbacks.MultiCallback; kind 26): once the
// package is added, the "updating" dialog goes away.
package callbacks;

import android.app.Dialog;

public final class MultiCallback implements Runnable {
    public final Object owner;
    public final Object dialog;
    public final boolean flag;
    public final int kind;

    public MultiCallback(Object owner, Object dialog, boolean flag, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) ((Dialog) dialog).dismiss();
    }
}
