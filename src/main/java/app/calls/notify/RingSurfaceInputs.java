/*
 * Immutable snapshot of seven inputs, an API level and six flags covering notification and
 * full-screen permission, service, app and keyguard state, and call style. It is compared, hashed
 * and printed by value.
 */
package app.calls.notify;

import hashing.HashCombiner;

import com.google.android.gms.internal.play_billing.I0_2;

public final class RingSurfaceInputs {
    /**
     * The API level is stored as given; no range is checked.
     */
    public final int apiLevel;
    public final boolean notificationsAllowed;
    public final boolean fullScreenIntentAllowed;
    public final boolean serviceStarted;
    public final boolean appResumed;
    public final boolean keyguardLocked;
    public final boolean useCallStyle;

    public RingSurfaceInputs(int apiLevel, boolean notificationsAllowed, boolean fullScreenIntentAllowed,
                             boolean serviceStarted, boolean appResumed, boolean keyguardLocked,
                             boolean useCallStyle) {
        this.apiLevel = apiLevel;
        this.notificationsAllowed = notificationsAllowed;
        this.fullScreenIntentAllowed = fullScreenIntentAllowed;
        this.serviceStarted = serviceStarted;
        this.appResumed = appResumed;
        this.keyguardLocked = keyguardLocked;
        this.useCallStyle = useCallStyle;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RingSurfaceInputs)) return false;
        RingSurfaceInputs other = (RingSurfaceInputs) o;
        // apiLevel is compared as an int, and all six flags must also match for equality.
        return apiLevel == other.apiLevel && notificationsAllowed == other.notificationsAllowed
                && fullScreenIntentAllowed == other.fullScreenIntentAllowed && serviceStarted == other.serviceStarted
                && appResumed == other.appResumed && keyguardLocked == other.keyguardLocked
                && useCallStyle == other.useCallStyle;
    }

    @Override
    public final int hashCode() {
        // Starts from apiLevel's hash times 31 and folds in five flags through HashCombiner in
        // declaration order, each with 31; keyguardLocked is the last one folded.
        int result = HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(
                HashCombiner.combine(Integer.hashCode(apiLevel) * 31, 31, notificationsAllowed), 31,
                fullScreenIntentAllowed), 31, serviceStarted), 31, appResumed), 31, keyguardLocked);
        // useCallStyle is added last without a multiplier, so flipping only that flag changes the
        // hash by 6, the gap between 1237 and 1231.
        return Boolean.hashCode(useCallStyle) + result;
    }

    @Override
    public final String toString() {
        // The builder carries every field up to the useCallStyle label; the last flag and the
        // closing parenthesis are passed separately to I0_2.m, whose result is returned as the
        // text.
        return I0_2.m(new StringBuilder("RingSurfaceInputs(apiLevel=").append(apiLevel).append(", notificationsAllowed=")
                .append(notificationsAllowed).append(", fullScreenIntentAllowed=").append(fullScreenIntentAllowed)
                .append(", serviceStarted=").append(serviceStarted).append(", appResumed=").append(appResumed)
                .append(", keyguardLocked=").append(keyguardLocked).append(", useCallStyle="), useCallStyle, ")");
    }
}
