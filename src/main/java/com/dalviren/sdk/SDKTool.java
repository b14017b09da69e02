/*
 * Serves every adapter with three shared things: a log tag, the app's config parsed once from an
 * asset, and form POSTs to the platform server. GetConfig and getChannelList cache their results
 * in static fields under the class lock. PostToServer reads the server's base URL from that same
 * config, so the current Unity activity has to exist before any of them first runs.
 */
package com.dalviren.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Helpers shared by the adapters: logging, the app's config (assets/chyo_sdk.json) and the calls
 * to the game platform's server.
 */
public class SDKTool {
    /**
     * Stays null until a read succeeds; a failed read throws and leaves it null, so the next call
     * tries the asset again.
     */
    private static JSONObject config;
    /**
     * Built once and handed out as is, so an add or remove by one caller changes what every later
     * caller sees.
     */
    private static List<String> channelList;

    public static void ShowLog(String msg) {
        Log.e("chyo", msg);
    }

    public static void ShowLog(Exception e) {
        Log.e("chyo", String.valueOf(e), e);
    }

    public static Activity GetCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    public static Application GetApplication() {
        return GetCurrentActivity().getApplication();
    }

    /** Read once, from the assets of the current activity. */
    public static synchronized JSONObject GetConfig() {
        if (config == null) {
            try (InputStream in = GetCurrentActivity().getAssets().open("chyo_sdk.json")) {
                config = new JSONObject(ReadText(in));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("chyo_sdk.json", e);
            }
        }
        return config;
    }

    public static synchronized List<String> getChannelList() {
        if (channelList == null) {
            channelList = new ArrayList<>();
            JSONArray channels = GetConfig().optJSONArray("channels");
            // A missing or non-array channels key leaves the list empty rather than failing.
            for (int i = 0; channels != null && i < channels.length(); i++) {
                channelList.add(channels.optString(i));
            }
        }
        return channelList;
    }

    /** POSTs a UTF-8 form to the config's server plus path; gives a 200 reply's JSON, else throws. */
    public static JSONObject PostToServer(String path, Map<String, String> fields) throws IOException, JSONException {
        // Fields go out in the map's own order: a LinkedHashMap of game=hongjing then
        // channel=guopan gives game=hongjing&channel=guopan. A null value is sent as empty.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String value = field.getValue() == null ? "" : field.getValue();
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        // The path is appended with no separator, so with paths such as login the config's server
        // value must end in a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(GetConfig().getString("server") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Only exactly 200 counts; any other status, 201 included, becomes an IOException naming
        // the path, such as login: HTTP 400.
        if (connection.getResponseCode() != 200) {
            throw new IOException(path + ": HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(ReadText(in));
        }
    }

    private static String ReadText(InputStream in) {
        // Lines are joined with \n, so a trailing line break is dropped and \r\n becomes \n; the
        // caller's try closes the stream.
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n"));
    }
}
