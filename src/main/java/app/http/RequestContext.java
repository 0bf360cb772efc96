/*
 * Pairs an okhttp3 Request with the app's own Response object in one immutable holder.
 */
package app.http;

import okhttp3.Request;

public final class RequestContext {
    public final Request request;
    public final Response response;
    public RequestContext(Request request, Response response) {
        super();
        this.request = request;
        this.response = response;
    }
}
