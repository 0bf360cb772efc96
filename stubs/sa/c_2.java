// Stand-in for Play services' OnFailureListener under its obfuscated name (sa.c_2, method O); it also serves as the plain listener.
package sa;

import com.google.android.gms.tasks.OnFailureListener;

public interface c_2 extends OnFailureListener {
    void O(Exception e);

    @Override
    default void onFailure(Exception e) {
        O(e);
    }
}
