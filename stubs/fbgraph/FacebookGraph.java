/* Stand-in for Facebook's Graph API server (https://graph.facebook.com, not reachable here), a sign-in service: it
 * answers the two Graph calls the app makes, "me" (the fields asked for) and "me/picture?redirect=false" (data.url), for
 * the person the request's access token belongs to, from the "facebook_people" of bfserver/data.json. Installed as the
 * JVM's https handler (URL.setURLStreamHandlerFactory, once per JVM), it answers graph.facebook.com in memory, without
 * a connection (so the Facebook SDK's chunked GETs are no problem); every other https host goes to the JDK's handler. */
package fbgraph;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FacebookGraph extends URLStreamHandler implements URLStreamHandlerFactory {

    private final URL jdk = new URL("https://graph.facebook.com/");     // made before install: carries the JDK's handler
    private final JSONArray people;

    public FacebookGraph() throws Exception {
        try (InputStream in = bfserver.BeautyForceServer.class.getResourceAsStream("data.json")) {
            people = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("facebook_people");
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return protocol.equals("https") ? this : null;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!url.getHost().equals("graph.facebook.com")) return new URL(jdk, url.toExternalForm()).openConnection();
        return new HttpURLConnection(url) {
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            String reply;

            @Override
            public void connect() throws IOException {
                if (reply != null) return;
                Map<String, String> q = new HashMap<>();
                for (String pair : String.valueOf(url.getQuery()).split("&")) {
                    String[] kv = pair.split("=", 2);
                    q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
                try {
                    reply = answer(url.getPath().replaceFirst("^/v[0-9.]+", ""), q);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                responseCode = reply.startsWith("{\"error\"") ? 400 : 200;
                connected = true;
            }

            @Override
            public int getResponseCode() throws IOException {
                connect();
                return responseCode;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                if (getResponseCode() != 200) throw new IOException("Graph answered " + responseCode);
                return new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public InputStream getErrorStream() {
                return responseCode == 400 ? new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)) : null;
            }

            @Override
            public OutputStream getOutputStream() {
                // Bytes written here are never read, so every request is answered as a GET,
                // whereas Graph acts on a POST body.
                return body;
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }

    /** The Graph answer for a GET of the path (version left out) with its query parameters. */
    private String answer(String path, Map<String, String> q) throws JSONException {
        JSONObject person = null;
        for (int i = 0; i < people.length(); i++)
            if (people.optJSONObject(i).optString("access_token").equals(q.get("access_token"))) person = people.optJSONObject(i);
        if (!path.equals("/me") && !path.equals("/me/picture"))
            return error("Unsupported request: " + path, "GraphMethodException", 100);
        if (person == null) return error("Invalid OAuth access token.", "OAuthException", 190);
        // The stored picture object is returned whatever the redirect parameter says, whereas
        // Graph without redirect=false answers with a redirect to the image.
        if (path.equals("/me/picture")) return person.optJSONObject("picture").toString();
        JSONObject me = new JSONObject();
        for (String field : q.getOrDefault("fields", "id,name").split(","))
            if (person.has(field)) me.put(field, person.get(field));
        return me.toString();
    }

    private static String error(String message, String type, int code) {
        return "{\"error\":" + new JSONObject(Map.of("message", message, "type", type, "code", code)) + "}";
    }
}
