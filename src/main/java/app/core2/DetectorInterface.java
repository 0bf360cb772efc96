/*
 * Binder IInterface contract for detector types; it adds no methods.
 */
package app.core2;

import android.os.IInterface;

public interface DetectorInterface extends IInterface
{
}
