/*
 * Immutable wrapper around one double value, with equality based on that value.
 */
package app.dashboard;

public final class StableSplit {
    public final double fiat;
    public StableSplit(double d) {
        this.fiat = d;
    }
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StableSplit)) {
            return false;
        }
        StableSplit other = (StableSplit)object;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0. This matches
        // Double.hashCode, so equal objects always hash alike.
        return Double.compare(this.fiat, other.fiat) == 0;
    }
    @Override
    public final int hashCode() {
        return Double.hashCode(this.fiat);
    }
    @Override
    public final String toString() {
        return "StableSplit(fiat=" + this.fiat + ")";
    }
}
