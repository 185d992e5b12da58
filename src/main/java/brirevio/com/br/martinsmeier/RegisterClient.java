/*
 * Sends one JSON registration per call as a POST to the backend's /api/register path over
 * HttpURLConnection; a tag set with setTag is merged into the tags of every later call.
 */
package brirevio.com.br.martinsmeier;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

/**
 * Registers the device's push handle, with its tags, at the app's backend.
 */
public class RegisterClient {

    private final String backendEndpoint;
    /**
     * Null until setTag is called; while it is null, register sends the caller's tags unchanged.
     */
    private String tag;

    public RegisterClient(Context context, String backendEndpoint) {
        this.backendEndpoint = backendEndpoint;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Sends the handle and the tags, the set tag included; throws when the backend refuses it.
     */
    public void register(String handle, Set<String> tags) throws Exception {
        if (tag != null) {
            // This adds to the caller's own set, so that set must be mutable and the caller sees
            // the tag afterwards; a set that already holds the tag stays the same.
            tags.add(tag);
        }
        JSONObject body = new JSONObject();
        body.put("Platform", "gcm");
        body.put("Handle", handle);
        body.put("Tags", new JSONArray(tags));

        HttpURLConnection connection = (HttpURLConnection) new URL(backendEndpoint + "/api/register").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            // try-with-resources closes the body stream before the response code is read, which
            // completes the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the hundreds digit: 200 and 204 give 2 and pass, while
            // 302 gives 3 and 404 gives 4, and both throw.
            if (status / 100 != 2) {
                throw new IOException("Register failed: HTTP " + status);
            }
        } finally {
            // Runs both on success and on any throw, so the connection is released either way.
            connection.disconnect();
        }
    }
}
