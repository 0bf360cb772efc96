// Stand-in for the install referrer's ReferrerDetails.
package com.android.installreferrer.api;

/**
 * Holds only the referrer string.
 */
public class ReferrerDetails {
    private final String installReferrer;

    public ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
