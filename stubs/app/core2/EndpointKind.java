// Stand-in for a Play services vision AIDL interface marker (named app.core2.EndpointKind).
package app.core2;

import android.os.IInterface;

public interface EndpointKind extends IInterface {
}
