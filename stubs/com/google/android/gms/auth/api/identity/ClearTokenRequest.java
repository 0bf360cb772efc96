// Stand-in for Play services' identity request ClearTokenRequest: passed through to the identity service only; its fields are not known here.
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;

public final class ClearTokenRequest extends F9.AbstractSafeParcelable {
    public ClearTokenRequest() {
        super(0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        app.core2.ParcelWriter.finishObject(parcel, app.core2.ParcelWriter.beginObject(parcel, 20293));
    }
}
