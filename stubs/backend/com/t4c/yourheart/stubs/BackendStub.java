/*
 * Stand-in for the two servers the app talks to, neither of which can be reached here. One
 * loopback HTTP server (the JDK's com.sun.net.httpserver) answers for both:
 * - the YouTube Data API: GET /youtube/v3/videos?id=ID&key=...&part=... answers the video from
 *   catalogue.tsv beside this file, or {"items":[]} for an id it doesn't hold; the thumbnail URL
 *   points back here, at /thumbnails/ID.png, a small plain image;
 * - the app's backend: POST /signup.php (sign-up is a sign-in service, so a plain stand-in that
 *   answers {"success":1} when the five fields arrive, else {"success":0}), and
 *   POST /add_question.php, which decodes the picture in the form field "image" (base64 JPEG)
 *   and stores it as an image file in the folder it is given.
 * Tests and RunApp start it in-process on a free port and point the app's settings at url(...).
 */
package com.t4c.yourheart.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendStub {

    private final HttpServer server;
    private final File questionsDir;
    /** id → {title, description} */
    private final Map<String, String[]> catalogue = new HashMap<>();
    private final byte[] thumbnail;
    /** The last sign-up request received, as sent. */
    public volatile JSONObject lastSignup;

    public BackendStub(File questionsDir) throws IOException {
        this.questionsDir = questionsDir;
        questionsDir.mkdirs();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BackendStub.class.getResourceAsStream("/catalogue.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split("\t");
                if (!line.startsWith("#") && fields.length == 3) {
                    catalogue.put(fields[0], new String[]{fields[1], fields[2]});
                }
            }
        }
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x1565C0));
        graphics.fillRect(0, 0, 160, 90);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        thumbnail = png.toByteArray();

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/youtube/v3/videos")) {
                // key and part are ignored; the real YouTube Data API answers an error when no
                // valid key is sent.
                send(exchange, 200, "application/json", videos(query(exchange.getRequestURI().getRawQuery()).get("id")));
            } else if (path.startsWith("/thumbnails/") && catalogue.containsKey(path.substring(12, path.length() - 4))) {
                send(exchange, 200, "image/png", thumbnail);
            } else if (path.equals("/signup.php")) {
                send(exchange, 200, "application/json", signup(new JSONObject(body(exchange))));
            } else if (path.equals("/add_question.php")) {
                send(exchange, 200, "application/json", question(query(body(exchange)).get("image")));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] videos(String id) throws Exception {
        JSONArray items = new JSONArray();
        String[] video = id == null ? null : catalogue.get(id);
        if (video != null) {
            // Only the high thumbnail, at 160 by 90; the real API also lists other sizes, and its
            // high one is 480 by 360.
            JSONObject high = new JSONObject().put("url", url("/thumbnails/" + id + ".png"));
            // The real snippet carries more fields, such as channelId and publishedAt.
            JSONObject snippet = new JSONObject().put("title", video[0]).put("description", video[1])
                    .put("thumbnails", new JSONObject().put("high", high));
            items.put(new JSONObject().put("id", id).put("snippet", snippet));
        }
        return new JSONObject().put("items", items).toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] signup(JSONObject user) throws Exception {
        lastSignup = user;
        int success = 1;
        for (String field : new String[]{"name", "email", "password", "age", "gender"}) {
            if (user.optString(field).trim().isEmpty()) {
                success = 0;
            }
        }
        return new JSONObject().put("success", success).toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] question(String image) throws Exception {
        BufferedImage picture = image == null ? null
                : ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image)));
        JSONObject reply = new JSONObject().put("success", picture == null ? 0 : 1);
        if (picture != null) {
            // Written under another name first, so a stored question is always whole.
            File part = new File(questionsDir, "question-" + System.nanoTime() + ".part");
            File file = new File(questionsDir, part.getName().replace(".part", ".png"));
            ImageIO.write(picture, "png", part);
            part.renameTo(file);
            reply.put("file", file.getName());
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String query) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
