// Stand-in for Play services' dynamic ObjectWrapper (named O9.ObjectWrapper): a binder carrying an object to a same-process service.
package O9;

import android.os.Binder;

public final class ObjectWrapper extends Binder {
    private final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static ObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }
}
