/*
 * Immutable bundle of eleven int identifiers for the parts of one section: root, badge text and
 * icon, title, caption, row value, value, hint, progress and two lines. Equality checks every
 * field, the hash combines them in the same order with multiplier 31, and toString lists each one
 * by name through helper builders.
 */
package app.dashboard;

import hashing.HashCombiner;

import app.camera.FormatUtil;

public final class SectionIds {
    public final int root;
    public final int badgeText;
    public final int badgeIcon;
    public final int title;
    public final int caption;
    public final int rowValue;
    public final int value;
    public final int hint;
    public final int progress;
    public final int line1;
    public final int line2;
    /**
     * The arguments follow the field declaration order exactly. Because all eleven are plain ints,
     * swapping two of them still compiles and only shows up as the wrong element being used.
     */
    public SectionIds(int root, int badgeText, int badgeIcon, int title, int caption, int rowValue, int value, int hint, int progress, int line1, int line2) {
        super();
        this.root = root;
        this.badgeText = badgeText;
        this.badgeIcon = badgeIcon;
        this.title = title;
        this.caption = caption;
        this.rowValue = rowValue;
        this.value = value;
        this.hint = hint;
        this.progress = progress;
        this.line1 = line1;
        this.line2 = line2;
    }
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SectionIds)) {
            return false;
        }
        SectionIds other = (SectionIds)object;
        // Fields are compared in declaration order and the first mismatch returns false, so true
        // is returned only when all eleven match.
        if (this.root != other.root) {
            return false;
        }
        if (this.badgeText != other.badgeText) {
            return false;
        }
        if (this.badgeIcon != other.badgeIcon) {
            return false;
        }
        if (this.title != other.title) {
            return false;
        }
        if (this.caption != other.caption) {
            return false;
        }
        if (this.rowValue != other.rowValue) {
            return false;
        }
        if (this.value != other.value) {
            return false;
        }
        if (this.hint != other.hint) {
            return false;
        }
        if (this.progress != other.progress) {
            return false;
        }
        if (this.line1 != other.line1) {
            return false;
        }
        if (this.line2 != other.line2) {
            return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        // The hash begins with root times 31 and passes the nine middle fields through
        // HashCombiner.mixInt with multiplier 31. It then adds line2 without multiplying. Any new
        // field has to be added both here and in equals.
        int i2 = 31;
        int i = Integer.hashCode(this.root) * i2;
        i = HashCombiner.mixInt(this.badgeText, i, i2);
        i = HashCombiner.mixInt(this.badgeIcon, i, i2);
        i = HashCombiner.mixInt(this.title, i, i2);
        i = HashCombiner.mixInt(this.caption, i, i2);
        i = HashCombiner.mixInt(this.rowValue, i, i2);
        i = HashCombiner.mixInt(this.value, i, i2);
        i = HashCombiner.mixInt(this.hint, i, i2);
        i = HashCombiner.mixInt(this.progress, i, i2);
        i = HashCombiner.mixInt(this.line1, i, i2);
        return i + Integer.hashCode(this.line2);
    }
    @Override
    public final String toString() {
        // The label strings are arranged so that each call ends with the label of the value the
        // next call supplies first. For example, beginBuilder ends on the badgeIcon label and the
        // following call passes badgeIcon.
        StringBuilder stringBuilder = HashCombiner.beginBuilder("SectionIds(root=", this.root, ", badgeText=", this.badgeText, ", badgeIcon=");
        HashCombiner.appendIntPair(this.badgeIcon, this.title, ", title=", ", caption=", stringBuilder);
        HashCombiner.appendIntPair(this.caption, this.rowValue, ", rowValue=", ", value=", stringBuilder);
        HashCombiner.appendIntPair(this.value, this.hint, ", hint=", ", progress=", stringBuilder);
        HashCombiner.appendIntPair(this.progress, this.line1, ", line1=", ", line2=", stringBuilder);
        // The last call receives line2, whose label the previous call passed, together with the
        // closing parenthesis.
        return FormatUtil.finishWithInt(this.line2, ")", stringBuilder);
    }
}
