package com.t4c.yourheart.backend;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP calls to the backend and to the YouTube Data API. Each returns the JSON reply, or an empty
 * JSONObject when the request or the parse fails, so callers meet a JSONException, not a null.
 */
public class JSONParser {

    public static JSONObject getJSONObjectFromURL(String url) {
        return request(url, null, null);
    }

    public static JSONObject sendDataToServer(String url, JSONObject jsonObject) {
        // A null jsonObject throws NullPointerException here, before any request is made.
        return request(url, "application/json; charset=utf-8", jsonObject.toString());
    }

    /**
     * Sends the bitmap as JPEG bytes, base64-encoded in the form field "image".
     */
    public static JSONObject uploadImageToServer(String url, Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG quality 90 on the 0 to 100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // NO_WRAP keeps the text on one line. URLEncoder then escapes the '+', '/' and '=' of
        // base64 for the form body.
        String image = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        try {
            return request(url, "application/x-www-form-urlencoded", "image=" + URLEncoder.encode(image, "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * A GET when body is null, else a POST of body with the given content type.
     */
    private static JSONObject request(String url, String contentType, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each of connect and read gets 15 seconds. A timeout lands in the catch and yields an
            // empty object.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(body.getBytes("UTF-8"));
                outputStream.close();
            }
            // For an HTTP status of 400 or above this throws, so an error reply also becomes an
            // empty object.
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            Utils.CopyStream(inputStream, reply);
            inputStream.close();
            // A reply that is not a JSON object throws JSONException and is also turned into an
            // empty object.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JSONParser", url, e);
            return new JSONObject();
        } finally {
            // connection is still null when the url could not be parsed or opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
