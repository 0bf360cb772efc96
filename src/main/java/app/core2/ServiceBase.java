/*
 * Abstract Binder stub base for EndpointKind implementations, passing 0 to BaseStub.
 */
package app.core2;

import V9.BaseStub;

public abstract class ServiceBase extends BaseStub implements EndpointKind
{
    public static final int NONE;

    static {
        NONE = 0;
    }

    protected ServiceBase() {
        super(0);
    }
}
