// Stand-in for Play services' ApiMetadata (named identity.ApiFeatures): the default metadata sent with identity calls, with no fields set.
package identity;

import android.os.Parcel;

public final class ApiFeatures extends F9.AbstractSafeParcelable {
    private static final ApiFeatures DEFAULT = new ApiFeatures();

    private ApiFeatures() {
        super(0);
    }

    public static ApiFeatures current() {
        return DEFAULT;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        app.core2.ParcelWriter.finishObject(parcel, app.core2.ParcelWriter.beginObject(parcel, 20293));
    }
}
