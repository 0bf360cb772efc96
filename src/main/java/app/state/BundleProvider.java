/*
 * Declares one method through which an implementer supplies an Android Bundle.
 */
package app.state;

import android.os.Bundle;

public interface BundleProvider {
   Bundle getBundle();
}
