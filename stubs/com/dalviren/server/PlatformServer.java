// Stand-in for the game platform's server, which is not on this machine: a plain HTTP server on
// 127.0.0.1 that checks a channel login (/login) and issues an order (/order), from form fields.
package com.dalviren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PlatformServer {
    private static final AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis());

    /** Serves on 127.0.0.1 at the port until the caller stops the server it returns. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", exchange -> {
            Map<String, String> form = readForm(exchange);
            try {
                JSONObject data = new JSONObject(form.getOrDefault("data", "{}"));
                if (!form.getOrDefault("game", "").isEmpty() && !data.optString("token").isEmpty()) {
                    String uin = data.optString("game_uin");
                    answer(exchange, 200, new JSONObject().put("chyoAccount", form.get("channel") + "_" + uin).put("uid", uin).toString());
                    return;
                }
            } catch (JSONException e) {
                // answered below
            }
            answer(exchange, 400, "no game or token");
        });
        server.createContext("/order", exchange -> {
            Map<String, String> form = readForm(exchange);
            for (String field : new String[] {"chyoAccount", "cpOrder", "price"}) {
                if (form.getOrDefault(field, "").isEmpty()) {
                    answer(exchange, 400, "no " + field);
                    return;
                }
            }
            answer(exchange, 200, "{\"chyoOrder\": " + lastOrder.incrementAndGet() + "}");
        });
        server.start();
        return server;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
