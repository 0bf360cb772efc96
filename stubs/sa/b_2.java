// Stand-in for Play services' OnCanceledListener under its obfuscated name (sa.b_2, method r); it also serves as the plain listener.
package sa;

import com.google.android.gms.tasks.OnCanceledListener;

public interface b_2 extends OnCanceledListener {
    void r();

    @Override
    default void onCanceled() {
        r();
    }
}
