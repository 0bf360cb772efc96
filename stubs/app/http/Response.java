// Stand-in for Coil's CacheResponse (app.http.Response): the cached response's headers.
package app.http;

import okhttp3.Headers;

public final class Response {
    public final Headers headers;

    public Response(Headers headers) {
        this.headers = headers;
    }
}
