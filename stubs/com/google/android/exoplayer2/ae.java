// Stand-in for ExoPlayer's player: it renders nothing, but preparing really opens the video's
// address and then reports "ready" or the failure to its listeners.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.g.o;
import com.google.android.exoplayer2.source.k;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ae {

    private static final int STATE_READY = 3;

    private final List<x.a_2> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private boolean released;
    /** Counts prepares and stops, so only the latest prepare's result is delivered. */
    private int generation;

    ae() {
    }

    /** Adds a listener; it also hears the result of a prepare already under way. */
    public void a(x.a_2 listener) {
        listeners.add(listener);
    }

    /**
     * Prepares: opens the video source's address on a background thread, then tells the
     * listeners on the main looper.
     */
    public void a(com.google.android.exoplayer2.source.p mediaSource, boolean resetPosition,
            boolean resetState) {
        if (released) {
            return;
        }
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        int request = ++generation;
        k video = mediaSource.video;
        String address = String.valueOf(video.uri);
        o http = video.dataSourceFactory.httpFactory instanceof o
                ? (o) video.dataSourceFactory.httpFactory : null;
        Map<String, String> properties = http != null
                ? http.requestProperties() : Collections.emptyMap();
        new Thread(() -> {
            IOException failure = null;
            try {
                open(address, http, properties);
            } catch (IOException e) {
                failure = e;
            } catch (RuntimeException e) {
                failure = new IOException(e);
            }
            IOException result = failure;
            mainHandler.post(() -> deliver(request, result));
        }, "ae-prepare").start();
    }

    private static void open(String address, o http, Map<String, String> properties)
            throws IOException {
        URLConnection connection = new URL(address).openConnection();
        if (http != null) {
            connection.setConnectTimeout(http.connectTimeoutMillis);
            connection.setReadTimeout(http.readTimeoutMillis);
            if (http.userAgent != null) {
                connection.setRequestProperty("User-Agent", http.userAgent);
            }
        }
        for (Map.Entry<String, String> property : properties.entrySet()) {
            connection.setRequestProperty(property.getKey(), property.getValue());
        }
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 400) {
                    throw new IOException("Response code " + code + " for " + address);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                in.read(new byte[8192]);
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private void deliver(int request, IOException failure) {
        if (released || request != generation) {
            return;
        }
        if (failure == null) {
            for (x.a_2 listener : listeners) {
                listener.a(playWhenReady, STATE_READY);
            }
        } else {
            h_2 error = new h_2(failure);
            for (x.a_2 listener : listeners) {
                listener.a(error);
            }
        }
    }

    /** Sets play-when-ready. */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Gets play-when-ready. */
    public boolean e() {
        return playWhenReady;
    }

    /** Seeks to a position in a window. */
    public void a(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /** The current window index. */
    public int k() {
        return windowIndex;
    }

    /** The current position in milliseconds. */
    public long t() {
        return positionMs;
    }

    /** Stops: a prepare under way is no longer reported. */
    public void j() {
        generation++;
    }

    /** Releases: nothing is reported any more. */
    public void i() {
        released = true;
    }
}
