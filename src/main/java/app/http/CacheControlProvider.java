/*
 * A zero-argument function that, when invoked, parses the wrapped response's headers into an
 * okhttp3 CacheControl.
 */
package app.http;

import lambdas.LambdaImpl;

import kotlin.jvm.functions.Function0;

import okhttp3.CacheControl;
import okhttp3.Headers;

public final class CacheControlProvider extends LambdaImpl implements Function0 {
    public final Response response;
    public CacheControlProvider(Response response) {
        super(0);
        this.response = response;
    }
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CacheControl.Companion cacheControl = CacheControl.Companion;
        Response response = this.response;
        Headers headers = response.headers;
        return cacheControl.parse(headers);
    }
}
