// Stand-in for Play services' OnSuccessListener under its obfuscated name (sa.d_2, method b); it also serves as the plain listener.
package sa;

import com.google.android.gms.tasks.OnSuccessListener;

public interface d_2 extends OnSuccessListener<Object> {
    void b(Object result);

    @Override
    default void onSuccess(Object result) {
        b(result);
    }
}
