/*
 * Immutable set of four ring flags, sound, vibrate and two silencing flags, compared, hashed and
 * printed by value.
 */
package app.calls.notify;

import hashing.HashCombiner;

public final class RingSound {
    public final boolean sound;
    public final boolean vibrate;
    public final boolean dndSilenced;
    public final boolean ringerSilent;

    public RingSound(boolean sound, boolean vibrate, boolean dndSilenced, boolean ringerSilent) {
        this.sound = sound;
        this.vibrate = vibrate;
        this.dndSilenced = dndSilenced;
        this.ringerSilent = ringerSilent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RingSound)) return false;
        RingSound other = (RingSound) o;
        // Instances are equal only when all four flags match, so two values with the same sound
        // and vibrate but different silencing flags differ.
        return sound == other.sound && vibrate == other.vibrate
                && dndSilenced == other.dndSilenced && ringerSilent == other.ringerSilent;
    }

    @Override
    public final int hashCode() {
        // sound, vibrate and dndSilenced are folded through HashCombiner with multiplier 31;
        // ringerSilent's Boolean hash is then added without a multiplier.
        int result = HashCombiner.combine(HashCombiner.combine(Boolean.hashCode(sound) * 31, 31, vibrate), 31, dndSilenced);
        return Boolean.hashCode(ringerSilent) + result;
    }

    @Override
    public final String toString() {
        return "RingSound(sound=" + sound + ", vibrate=" + vibrate + ", dndSilenced=" + dndSilenced
                + ", ringerSilent=" + ringerSilent + ")";
    }
}
