/*
 * Immutable snapshot of cloud storage figures: used and maximum bytes plus file and photo counts,
 * all compared, hashed and printed field by field.
 */
package app.dashboard;

import hashing.HashCombiner;

import builders.MapUtils;

public final class CloudSection {
    public final long usedBytes;
    public final long maxBytes;
    public final int fileCount;
    public final int photoCount;
    /**
     * The parameters take the two counts first and the byte sizes last, which differs from the
     * field order. Callers must pass fileCount and photoCount before usedBytes and maxBytes, or
     * the values land silently in the wrong fields.
     */
    public CloudSection(int fileCount, int photoCount, long usedBytes, long maxBytes) {
        this.usedBytes = usedBytes;
        this.maxBytes = maxBytes;
        this.fileCount = fileCount;
        this.photoCount = photoCount;
    }
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CloudSection)) {
            return false;
        }
        CloudSection other = (CloudSection)object;
        if (this.usedBytes != other.usedBytes) {
            return false;
        }
        if (this.maxBytes != other.maxBytes) {
            return false;
        }
        if (this.fileCount != other.fileCount) {
            return false;
        }
        return this.photoCount == other.photoCount;
    }
    @Override
    public final int hashCode() {
        // The hash starts from usedBytes times 31, passes maxBytes and fileCount through
        // HashCombiner with that multiplier, then adds photoCount. All four fields that equals
        // compares therefore feed the hash.
        int i4 = 31;
        int i = Long.hashCode(this.usedBytes) * i4;
        i = HashCombiner.mixLong(this.maxBytes, i, i4);
        i = HashCombiner.mixInt(this.fileCount, i, i4);
        return i + Integer.hashCode(this.photoCount);
    }
    @Override
    public final String toString() {
        // MapUtils.beginLong receives usedBytes with its own label and the next label, and the
        // remaining fields are then appended in declaration order.
        return MapUtils.beginLong(this.usedBytes, "CloudSection(usedBytes=", ", maxBytes=").append(this.maxBytes)
                .append(", fileCount=").append(this.fileCount).append(", photoCount=").append(this.photoCount)
                .append(")").toString();
    }
}
