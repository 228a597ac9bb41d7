/*
 * Stand-in for the online audio platform's content server: a small catalog from stubs/data/catalog.json
 * served over HTTP on 127.0.0.1 with the JDK's server. It pages, searches by keyword, ranks the hot
 * tracks of a category, answers tracks by id, and serves the covers and the audio bytes (with ranges,
 * for resumed downloads). Start one with start(port); port 0 takes a free one.
 */
package com.ximalaya.ting.android.opensdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class ContentServer {
    private static final File DATA = new File("stubs/data");

    private final HttpServer server;
    private final JSONObject catalog;
    private final String baseUrl;

    private ContentServer(int port) throws IOException, JSONException {
        catalog = new JSONObject(new String(Files.readAllBytes(new File(DATA, "catalog.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static ContentServer start(int port) throws IOException {
        try {
            return new ContentServer(port);
        } catch (JSONException e) {
            throw new IOException("bad catalog", e);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/audio/")) {
                audio(exchange, Long.parseLong(path.substring(7)));
            } else if (path.startsWith("/cover/")) {
                // Every cover URL gets this same image because the rest of the path is ignored,
                // whereas the real platform serves each album's and each track's own cover.
                send(exchange, 200, "image/png", Files.readAllBytes(new File(DATA, "cover.png").toPath()));
            } else {
                JSONObject answer = answer(path, query);
                if (answer == null) {
                    send(exchange, 404, "application/json", "{\"message\":\"no such request\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, "application/json", JSONObject.quote(String.valueOf(e.getMessage())).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, Map<String, String> q) throws JSONException {
        switch (path) {
            case "/categories":
                return new JSONObject().put("categories", catalog.getJSONArray("categories"));
            case "/albums/list":
                return page("albums", select("albums", a -> a.optString("category_id").equals(q.get("category_id"))), q);
            case "/search/albums":
                return page("albums", select("albums", a -> matches(q.get("q"), a, "title", "intro")), q);
            case "/albums/browse":
                return page("tracks", select("tracks", t -> t.optString("album_id").equals(q.get("album_id"))), q);
            case "/search/tracks":
                return page("tracks", select("tracks", t -> matches(q.get("q"), t, "title", "intro", "tags")), q);
            case "/tracks/hot": {
                List<JSONObject> hot = select("tracks", t -> q.get("category_id").equals(categoryOf(t)));
                hot.sort((a, b) -> Long.compare(b.optLong("plays"), a.optLong("plays")));
                return page("tracks", hot, q);
            }
            case "/tracks/get_batch": {
                List<String> ids = Arrays.asList(q.getOrDefault("ids", "").split(","));
                List<JSONObject> found = select("tracks", t -> ids.contains(t.optString("id")));
                return new JSONObject().put("tracks", new JSONArray(found)).put("total_count", found.size());
            }
            default:
                return null;
        }
    }

    private String categoryOf(JSONObject track) {
        for (JSONObject album : select("albums", a -> a.optLong("id") == track.optLong("album_id"))) {
            return album.optString("category_id");
        }
        return "";
    }

    private static boolean matches(String keyword, JSONObject item, String... fields) {
        if (keyword == null || keyword.isEmpty()) {
            return false;
        }
        for (String field : fields) {
            if (item.optString(field).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** Copies of the matching items, tracks with their URLs filled in. */
    private List<JSONObject> select(String kind, Predicate<JSONObject> filter) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray items = catalog.optJSONArray(kind);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (filter.test(item)) {
                try {
                    JSONObject copy = new JSONObject(item.toString());
                    copy.put("cover_url", baseUrl + "/cover/" + kind + item.optLong("id") + ".png");
                    if (kind.equals("tracks")) {
                        copy.put("play_url", baseUrl + "/audio/" + item.optLong("id"));
                        copy.put("download_url", baseUrl + "/audio/" + item.optLong("id"));
                    }
                    result.add(copy);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    /** page from 1, count items a page (20 when not given). */
    private static JSONObject page(String kind, List<JSONObject> items, Map<String, String> q) throws JSONException {
        int count = Integer.parseInt(q.getOrDefault("count", "20"));
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int from = Math.min(items.size(), Math.max(0, (page - 1) * count));
        int to = Math.min(items.size(), from + count);
        return new JSONObject().put(kind, new JSONArray(items.subList(from, to)))
                .put("total_count", items.size()).put("current_page", page);
    }

    /** A WAV file of silence, download_size bytes long; a Range request gets the rest from its start. */
    private void audio(HttpExchange exchange, long id) throws IOException {
        List<JSONObject> track = select("tracks", t -> t.optLong("id") == id);
        if (track.isEmpty()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = wav((int) track.get(0).optLong("download_size"));
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // Only the start of the range is read, so an end such as 99 in bytes=0-99 is ignored
            // and everything from the start to the end of the file is sent, unlike a server that
            // honours the whole requested range.
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            send(exchange, 206, "audio/wav", Arrays.copyOfRange(bytes, Math.min(from, bytes.length), bytes.length));
        } else {
            send(exchange, 200, "audio/wav", bytes);
        }
    }

    private static byte[] wav(int size) {
        byte[] b = new byte[Math.max(size, 44)];
        int data = b.length - 44;
        put(b, 0, "RIFF");
        le(b, 4, b.length - 8);
        put(b, 8, "WAVEfmt ");
        le(b, 16, 16);
        b[20] = 1;
        b[22] = 1;
        le(b, 24, 8000);
        le(b, 28, 16000);
        b[32] = 2;
        b[34] = 16;
        put(b, 36, "data");
        le(b, 40, data);
        return b;
    }

    private static void put(byte[] b, int at, String text) {
        byte[] ascii = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(ascii, 0, b, at, ascii.length);
    }

    private static void le(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
