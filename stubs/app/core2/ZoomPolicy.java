// Stand-in for ML Kit's ZoomSuggestionOptions (named app.core2.ZoomPolicy in the tree): the auto-zoom settings a zoom request carries.
package app.core2;

public class ZoomPolicy {
    public final float maxSupportedZoomRatio;

    public ZoomPolicy(float maxSupportedZoomRatio) {
        this.maxSupportedZoomRatio = maxSupportedZoomRatio;
    }
}
