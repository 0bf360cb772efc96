// Stand-in for Facebook's Conversions API transformer requests: no events are queued here, so a response leaves nothing to retry.
package com.facebook.appevents.cloudbridge;

import requests.RequestResponse;

public final class AppEventsConversionsAPITransformerWebRequests {
    private AppEventsConversionsAPITransformerWebRequests() {}

    public static void a(RequestResponse response) {}
}
