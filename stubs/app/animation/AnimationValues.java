// Stand-in for Compose's AnimationVector (named app.animation.AnimationValues): the animated values, one per dimension.
package app.animation;

public final class AnimationValues {
    public final float[] values;

    public AnimationValues(float... values) {
        this.values = values;
    }

    public int size() {
        return values.length;
    }

    public float get(int index) {
        return values[index];
    }
}
