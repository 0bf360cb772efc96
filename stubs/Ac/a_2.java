// Stand-in for Play services' DeferredLifecycleHelper for MapView (obfuscated Ac.a_2): lifecycle steps wait until a map delegate exists; without Play services none is ever made, and the view shows a notice instead.
package Ac;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMapOptions;
import java.util.ArrayDeque;

public final class a_2 {
    public final FrameLayout view;
    public final Context context;
    public final GoogleMapOptions options;
    /** The map delegate (c9.b_2), null while none exists. */
    public Object b;
    private Bundle savedState;
    private final ArrayDeque<O9.c_2> pending = new ArrayDeque<>();

    public a_2(FrameLayout view, Context context, GoogleMapOptions options) {
        this.view = view;
        this.context = context;
        this.options = options;
    }

    /** Runs the step now if a delegate exists, else keeps it (and the saved state) for later. */
    public void t(Bundle savedInstanceState, O9.c_2 step) {
        if (b != null) {
            try {
                step.run((c9.b_2) b);
            } catch (RemoteException e) {
                throw new la.x_2(e);
            }
            return;
        }
        if (savedState == null) {
            savedState = savedInstanceState == null ? null : (Bundle) savedInstanceState.clone();
        }
        pending.addLast(step);
    }

    /** Drops kept steps that reach at least the given state. */
    public void s(int state) {
        while (!pending.isEmpty() && pending.peekLast().state() >= state) {
            pending.removeLast();
        }
    }

    /** Shows that maps are unavailable in place of the map. */
    public static void p(FrameLayout frame) {
        TextView notice = new TextView(frame.getContext());
        notice.setText("Maps are not available on this device.");
        frame.addView(notice);
    }
}
