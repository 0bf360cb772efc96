/*
 * Extends LifecycleOwner with access to a StateRegistry for saved state.
 */
package app.state;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner {
   StateRegistry getSavedStateRegistry();
}
