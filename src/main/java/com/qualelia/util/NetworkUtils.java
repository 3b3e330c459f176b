/*
 * Network helpers: a connectivity check through ConnectivityManager, and a GET that reads the
 * whole response body as UTF-8 text.
 */
package com.qualelia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        return network != null && network.isConnected();
    }

    // GET; the body, or null on any failure (a malformed address, a refused connection, an error status).
    public static String fetch(String url) {
        try {
            return read((HttpURLConnection) new URL(url).openConnection());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Package-private so LinkListFetcher can read a connection it has already opened. The stream
     * is closed and the connection disconnected even when reading throws.
     */
    static String read(HttpURLConnection connection) throws IOException {
        // getInputStream throws for error statuses, which is how fetch turns them into null.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // The collected bytes are decoded all at once, so a multibyte character split across
            // two buffer reads still decodes correctly.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
