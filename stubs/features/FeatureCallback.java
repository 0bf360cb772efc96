// Stand-in for Facebook's FeatureManager.Callback (named features.FeatureCallback).
package features;

public interface FeatureCallback {
    void onCompleted(boolean enabled);
}
