package app.task;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable creator; kind 1, the only one in use, rebuilds a MessengerHolder from its binder. */
public final class ApplyPlacementAction implements Parcelable.Creator<MessengerHolder> {
    public ApplyPlacementAction(int kind) {}

    @Override
    public MessengerHolder createFromParcel(Parcel source) {
        return new MessengerHolder(source.readStrongBinder());
    }

    @Override
    public MessengerHolder[] newArray(int size) {
        return new MessengerHolder[size];
    }
}
