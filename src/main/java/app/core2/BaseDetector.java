/*
 * Abstract Binder stub base for DetectorInterface implementations, passing 0 to BaseStub.
 */
package app.core2;

import V9.BaseStub;

public abstract class BaseDetector extends BaseStub implements DetectorInterface
{
    public static final int NONE;

    static {
        NONE = 0;
    }

    protected BaseDetector() {
        super(0);
    }
}
