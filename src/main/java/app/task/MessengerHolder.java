package app.task;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerHolder implements Parcelable {
    public static final Creator<MessengerHolder> CREATOR = new ApplyPlacementAction(1);
    public final Messenger messenger;

    public MessengerHolder(IBinder binder) {
        this.messenger = new Messenger(binder);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Two holders are equal when they wrap the same binder. An object of another type gives false
     * through the ClassCastException path.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            Messenger messenger = this.messenger;
            IBinder binder = messenger.getBinder();
            Messenger otherMessenger = ((MessengerHolder) obj).messenger;
            return binder.equals(otherMessenger.getBinder());
        } catch (ClassCastException exception) {
            return false;
        }
    }

    /**
     * Uses the binder's hash, so hashCode is consistent with equals.
     */
    @Override
    public final int hashCode() {
        Messenger messenger = this.messenger;
        return messenger.getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Messenger messenger = this.messenger;
        // Only the binder is written to the parcel.
        dest.writeStrongBinder(messenger.getBinder());
    }
}
