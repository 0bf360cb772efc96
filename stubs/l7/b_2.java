// Stand-in for Facebook's GraphRequest (obfuscated l7.b_2): there is no Graph API here, so c() answers with an error (field c of the response).
package l7;

import org.json.JSONObject;

public final class b_2 {
    public final String graphPath;
    public final JSONObject graphObject;

    private b_2(String graphPath, JSONObject graphObject) {
        this.graphPath = graphPath;
        this.graphObject = graphObject;
    }

    /** A POST request of graphObject to graphPath. */
    public static b_2 o(Object accessToken, String graphPath, JSONObject graphObject, Object callback) {
        return new b_2(graphPath, graphObject);
    }

    /** Runs the request; nothing is sent. */
    public Response c() {
        return new Response("Graph API is not available: " + graphPath + " was not sent");
    }

    public static final class Response {
        /** The error, null on success. */
        public final String c;

        Response(String error) {
            this.c = error;
        }
    }
}
