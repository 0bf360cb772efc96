// Stand-in alias of F9.AbstractSafeParcelable (Play services' AbstractSafeParcelable, named parcel.ParcelableBase).
package parcel;

public abstract class ParcelableBase extends F9.AbstractSafeParcelable {
    protected ParcelableBase(int kind) {
        super(kind);
    }
}
