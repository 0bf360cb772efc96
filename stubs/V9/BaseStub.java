// Stand-in for Play services' BaseStub (named V9.BaseStub): a local binder that is its own interface.
package V9;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BaseStub extends Binder implements IInterface {
    public BaseStub(int kind) {}

    @Override
    public IBinder asBinder() {
        return this;
    }
}
