/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the content
 * requests. Each is an HTTP GET to the content server (the stand-in in
 * com.ximalaya.ting.android.opensdk.server), whose address is a setting: the system property
 * content.server.url, or setBaseUrl. The JSON answer becomes the model, handed to the callback on the
 * main thread; any app key is accepted.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonRequest {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "content request");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static CommonRequest instance;
    /**
     * Requests go to this address (a server on the local machine unless the property or setBaseUrl
     * says otherwise) with the request's path added, such as "/categories", and not to the audio
     * platform's own servers as in the real SDK.
     */
    private static volatile String baseUrl = System.getProperty("content.server.url", "http://127.0.0.1:8760");
    private static volatile int defaultPageSize = 20;

    interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    public static synchronized CommonRequest getInstanse() {
        if (instance == null) {
            instance = new CommonRequest();
        }
        return instance;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Keeps neither the context nor the key in this stub, so requests work without calling init
     * and any key is accepted, whereas the real SDK keeps the key for its requests.
     */
    public void init(Context context, String appKey) {
    }

    public void destroy() {
    }

    /** The page size of requests that name no count. */
    public void setDefaultPagesize(int size) {
        defaultPageSize = size;
    }

    public static void getCategories(Map<String, String> params, IDataCallBack<CategoryList> callback) {
        get("/categories", params, CategoryList::new, callback);
    }

    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callback) {
        get("/albums/list", params, AlbumList::new, callback);
    }

    public static void getSearchedAlbums(Map<String, String> params, IDataCallBack<SearchAlbumList> callback) {
        get("/search/albums", params, SearchAlbumList::new, callback);
    }

    public static void getHotTracks(Map<String, String> params, IDataCallBack<TrackHotList> callback) {
        get("/tracks/hot", params, TrackHotList::new, callback);
    }

    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callback) {
        get("/albums/browse", params, TrackList::new, callback);
    }

    public static void getSearchedTracks(Map<String, String> params, IDataCallBack<SearchTrackList> callback) {
        get("/search/tracks", params, SearchTrackList::new, callback);
    }

    /** params: "ids", the track ids joined by commas. */
    public static void getBatchTracks(Map<String, String> params, IDataCallBack<BatchTrackList> callback) {
        get("/tracks/get_batch", params, BatchTrackList::new, callback);
    }

    private static <T> void get(String path, Map<String, String> params, Parser<T> parser, IDataCallBack<T> callback) {
        Map<String, String> query = new HashMap<>(params);
        query.putIfAbsent("count", String.valueOf(defaultPageSize));
        NETWORK.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path + "?" + encode(query)).openConnection();
                int code = connection.getResponseCode();
                if (code != 200) {
                    String message = read(connection.getErrorStream());
                    MAIN.post(() -> callback.onError(code, message));
                    return;
                }
                T result = parser.parse(new JSONObject(read(connection.getInputStream())));
                MAIN.post(() -> callback.onSuccess(result));
            } catch (IOException | JSONException e) {
                MAIN.post(() -> callback.onError(-1, String.valueOf(e.getMessage())));
            }
        });
    }

    private static String encode(Map<String, String> query) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
