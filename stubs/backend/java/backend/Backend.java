// Stand-in for the app's backend (https://api.example/ in net.NetWorkEngine), which can't be had: a
// small HTTP server on 127.0.0.1 in the same JVM, started by the tests and the start runner. Calls
// that change state are answered by State (in memory); every other path from the JSON file of the
// same name under backend/ on the test classpath (stubs/backend/data), where ${base} stands for the
// server's URL; pictures (static/…) and web pages (h5/…) get a placeholder.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** A 1x1 grey PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGNoaGj4DwAFhAKAjM1mJgAAAABJRU5ErkJggg==";
    private static HttpServer server;
    private static String url;

    /**
     * Starts the server once and returns its base URL, e.g. http://127.0.0.1:40123/.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return url;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        Map<String, String> params = new HashMap<>();
        // The app's interceptor appends common params after the call's own, so the first value wins.
        parse(ex.getRequestURI().getRawQuery(), params, false);
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params, true);
        }
        if (path.startsWith("static/") || path.startsWith("h5/")) {
            boolean image = path.startsWith("static/");
            byte[] out = image ? Base64.getDecoder().decode(PNG)
                    : ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", image ? "image/png" : "text/html; charset=utf-8");
            send(ex, 200, out);
            return;
        }
        int status = 200;
        JsonElement reply;
        try {
            reply = State.answer(path, params);
            if (reply == null) {
                reply = content(path);
            }
            if (reply == null) {
                status = 404;
                reply = State.fail("not found: " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = State.fail(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] out) throws IOException {
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The JSON file for a path; a file holding "_body" (a bare list) is answered with that value.
     */
    static JsonElement content(String path) {
        InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend/" + path + ".json");
        if (in == null) {
            return null;
        }
        try {
            String text = times(new String(read(in), StandardCharsets.UTF_8).replace("${base}", start()));
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            if (json.has("err") && !json.has("server_time")) {
                json.addProperty("server_time", System.currentTimeMillis() / 1000);  // the envelope's clock
            }
            return json.has("_body") ? json.get("_body") : json;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern TIME = Pattern.compile("\\$\\{(date|week|weeken|hour|minute|secs)([+-]\\d+)?}");

    /**
     * Fills in the times relative to now: ${date+1} is tomorrow (yyyy-MM-dd), ${week+1} and
     * ${weeken+1} its weekday, ${hour+3} the hour in three hours, ${minute+5} the time in five
     * minutes, ${secs-60} the epoch seconds a minute ago.
     */
    private static String times(String text) {
        Matcher m = TIME.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
            long now = System.currentTimeMillis();
            String value;
            switch (m.group(1)) {
                case "date": value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now + n * 86400000L)); break;
                case "week": value = new SimpleDateFormat("EEE", Locale.CHINA).format(new Date(now + n * 86400000L)); break;
                case "weeken": value = new SimpleDateFormat("EEE", Locale.US).format(new Date(now + n * 86400000L)); break;
                case "hour": value = new SimpleDateFormat("yyyy-MM-dd HH:00").format(new Date(now + n * 3600000L)); break;
                case "minute": value = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now + n * 60000L)); break;
                default: value = "" + (now / 1000 + n);
            }
            m.appendReplacement(out, value);
        }
        return m.appendTail(out).toString();
    }

    private static void parse(String query, Map<String, String> params, boolean override) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (override || !params.containsKey(key)) {
                params.put(key, value);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
