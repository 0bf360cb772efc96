/*
 * Converts rotation angles to quarter-turn counts, and wraps ValueSupplier instances in one of two
 * supplier wrapper types.
 */
package app.core2;

import java.io.Serializable;

import common.HashCombiner;

import vpn.keywrap.MemoizingSupplier;
import vpn.keywrap.SerializableMemoizingSupplier;
import vpn.keywrap.ValueSupplier;

public abstract class RotationUtil {
    /**
     * Accepts only 0, 90, 180 and 270, giving 0 to 3. Any other value, such as 45 or -90, throws
     * IllegalArgumentException.
     */
    public static int rotationToQuarterTurns(int rotation) {
        if (rotation == 0) {
            return 0;
        }
        if (rotation == 90) {
            return 1;
        }
        if (rotation == 180) {
            return 2;
        }
        if (rotation == 270) {
            return 3;
        }
        throw new IllegalArgumentException(HashCombiner.concat(rotation, "Invalid rotation: "));
    }

    /**
     * Returns the argument unchanged if it is already a MemoizingSupplier or a
     * SerializableMemoizingSupplier, so wrapping twice adds no layer. Otherwise a Serializable
     * input gets a SerializableMemoizingSupplier and anything else gets a MemoizingSupplier.
     */
    public static ValueSupplier wrapSerializable(ValueSupplier optional) {
        if (!(optional instanceof MemoizingSupplier)) {
            return optional instanceof SerializableMemoizingSupplier ? optional : optional instanceof Serializable ? new SerializableMemoizingSupplier(optional) : new MemoizingSupplier(optional);
        }
        return optional;
    }
}
