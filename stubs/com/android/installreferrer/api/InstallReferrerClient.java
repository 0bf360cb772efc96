// Stand-in for the install referrer's InstallReferrerClient: the store's referrer is the system property installreferrer.referrer; set, setup finishes OK and the client reads it, unset, setup finishes with FEATURE_NOT_SUPPORTED.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;

        private InstallReferrerResponse() {}
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private String referrer;

    public void startConnection(InstallReferrerStateListener listener) {
        referrer = System.getProperty("installreferrer.referrer");
        listener.onInstallReferrerSetupFinished(referrer != null ? InstallReferrerResponse.OK : InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
    }

    public void endConnection() { referrer = null; }

    /** Only a connected client can read the referrer. */
    public ReferrerDetails getInstallReferrer() {
        if (referrer == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        return new ReferrerDetails(referrer);
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
