/*
 * A zero-argument function that reads the wrapped response's Content-Type header on each invoke
 * and parses it into an okhttp3 MediaType.
 */
package app.http;

import lambdas.LambdaImpl;

import kotlin.jvm.functions.Function0;

import okhttp3.Headers;
import okhttp3.MediaType;

public final class MediaTypeProvider extends LambdaImpl implements Function0 {
    public final Response response;
    public MediaTypeProvider(Response response) {
        super(0);
        this.response = response;
    }
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Response response = this.response;
        Headers headers = response.headers;
        String contentType = headers.get("Content-Type");
        // When there is no Content-Type header the result is null rather than an exception. A
        // value that is present is handed to MediaType.Companion.parse.
        if (contentType != null) {
            MediaType.Companion mediaType = MediaType.Companion;
            return mediaType.parse(contentType);
        }
        return null;
    }
}
