/*
 * makeServiceCall opens a connection to the given URL and checks the status, then readAll collects
 * the body line by line. The finally block disconnects the connection on the success path, the
 * failed-status path and the exception path.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET that hands back the answer's body, or null when the call fails.
 */
public class HttpHandler {
    private static final String TAG = "HttpHandler";

    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // Any status other than 200, for example 204 or 404, is logged and turns into null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP " + conn.getResponseCode() + " from " + reqUrl);
                return null;
            }
            return readAll(conn.getInputStream());
        } catch (IOException e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        } finally {
            // conn is still null when the URL could not be parsed or opened, so there is nothing
            // to disconnect.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The body is decoded as UTF-8 and a newline is put back after every line. A body "a\r\nb"
        // therefore comes back as "a\nb\n".
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }
}
