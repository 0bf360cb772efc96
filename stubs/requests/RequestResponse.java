// Stand-in for Facebook's Graph API response (named requests.RequestResponse): the error, null on success.
package requests;

public class RequestResponse {
    public final String error;

    public RequestResponse(String error) {
        this.error = error;
    }
}
