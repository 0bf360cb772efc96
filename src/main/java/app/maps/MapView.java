/*
 * A clickable FrameLayout whose constructors each build a controller from the view, the context
 * and optional GoogleMapOptions, which are null when omitted. onCreate and onResume forward to
 * that controller. onResume calls a delegate only after one exists in controller.b, and otherwise
 * calls controller.s(1).
 */
package app.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;

import la.x_2;

public final class MapView extends FrameLayout {

	public final Ac.a_2 controller;

	public MapView(Context context) {
		super(context);
		controller = new Ac.a_2(this, context, null);
		setClickable(true);
	}

	public MapView(Context context, GoogleMapOptions options) {
		super(context);
		controller = new Ac.a_2(this, context, options);
		setClickable(true);
	}

	public void onCreate(Bundle savedInstanceState) {
		final StrictMode.ThreadPolicy threadPolicyOrig = StrictMode.getThreadPolicy();
		// The caller's policy is saved first and restored in finally, so permitAll applies only
		// while the controller runs, even if it throws.
		StrictMode.setThreadPolicy(
				new StrictMode.ThreadPolicy.Builder(threadPolicyOrig).permitAll().build());
		try {
			controller.t(savedInstanceState, new O9.c_2(controller, savedInstanceState));

			// No delegate was created yet
			if (controller.b == null) {
				Ac.a_2.p(this);
			}
		} finally {
			StrictMode.setThreadPolicy(threadPolicyOrig);
		}
	}

	public void onResume() {
		c9.b_2 delegate = (c9.b_2) controller.b;
		if (delegate != null) {
			try {
				// A delegate exists, so the remote call is made and the method returns early; a
				// RemoteException is rethrown wrapped in x_2.
				V9.a_2 remote = (ka.h_2) delegate.i;
				remote.X(remote.V(), 5);
				return;
			} catch (RemoteException e) {
				throw new x_2(e);
			}
		}
		controller.s(1);
	}
}
