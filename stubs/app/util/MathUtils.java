// Stand-in for Media3's Util.scaleLargeValue and Util.binarySearchFloor (named app.util.MathUtils in the tree).
package app.util;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Arrays;

public final class MathUtils {
    private MathUtils() {}

    public static long multiplyAndDivide(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        if (value == 0 || multiplier == 0) return 0;
        BigInteger product = BigInteger.valueOf(value).multiply(BigInteger.valueOf(multiplier));
        return new java.math.BigDecimal(product).divide(new java.math.BigDecimal(divisor), 0, roundingMode).longValueExact();
    }

    /** The index of the largest element not above value (the first equal one when inclusive); 0 at least when stayInBounds. */
    public static int binarySearch(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {}
            if (inclusive) index++;
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
