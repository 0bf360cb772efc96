// Stand-in for a Play services call-options parcelable (named callopts.RetryConfig in the tree): three ints and a flag.
package callopts;

import android.os.Parcel;
import android.os.Parcelable;

public class RetryConfig implements Parcelable {
    public final int first;
    public final int second;
    public final int third;
    public final boolean flag;

    public RetryConfig(int first, int second, int third, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(first);
        dest.writeInt(second);
        dest.writeInt(third);
        dest.writeInt(flag ? 1 : 0);
    }
}
