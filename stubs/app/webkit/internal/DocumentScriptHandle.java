// Stand-in for androidx.webkit's ScriptHandler (copied into the tree as app.webkit.internal.DocumentScriptHandle).
package app.webkit.internal;

public final class DocumentScriptHandle {
    private final Runnable onRemove;

    public DocumentScriptHandle(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    /** Unregisters the script; later documents no longer get it. */
    public void remove() {
        onRemove.run();
    }
}
