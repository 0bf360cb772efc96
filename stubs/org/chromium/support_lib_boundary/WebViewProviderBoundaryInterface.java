// Stand-in for the WebView support library's provider boundary (org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface).
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
    void setProfile(String profileName);
}
