// Stand-in for Play services' identity-credentials request parcelable (named requests.IdentityRequest in the tree): its fields in a bundle.
package requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IdentityRequest implements Parcelable {
    public final Bundle fields;

    public IdentityRequest(Bundle fields) {
        this.fields = fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(fields);
    }
}
