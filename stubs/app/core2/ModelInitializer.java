// Stand-in for ML Kit's one-time logging set-up (named app.core2.ModelInitializer): marks it done once.
package app.core2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ModelInitializer {
    private static final AtomicBoolean initialized = new AtomicBoolean();

    private ModelInitializer() {}

    public static void initialize() {
        initialized.set(true);
    }
}
