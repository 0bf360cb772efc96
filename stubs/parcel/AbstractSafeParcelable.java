// Stand-in alias of F9.AbstractSafeParcelable (Play services' AbstractSafeParcelable, named parcel.AbstractSafeParcelable).
package parcel;

public abstract class AbstractSafeParcelable extends F9.AbstractSafeParcelable {
    protected AbstractSafeParcelable(int kind) {
        super(kind);
    }
}
