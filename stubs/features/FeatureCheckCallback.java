// Stand-in for Facebook's feature-check callback (named features.FeatureCheckCallback).
package features;

public interface FeatureCheckCallback {
    void onCompleted(boolean enabled);
}
