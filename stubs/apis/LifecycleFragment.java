// Stand-in for Play services' LifecycleFragment (named apis.LifecycleFragment): starts activities for a result on behalf of the helper.
package apis;

import android.content.Intent;

public interface LifecycleFragment {
    void startActivityForResult(Intent intent, int requestCode);
}
