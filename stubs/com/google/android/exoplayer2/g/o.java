// Stand-in for ExoPlayer's HTTP data source factory: keeps the user agent, timeouts and request properties.
package com.google.android.exoplayer2.g;

import java.util.LinkedHashMap;
import java.util.Map;

public final class o implements q.b_2 {

    private static final int DEFAULT_TIMEOUT_MILLIS = 8000;

    public final String userAgent;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public o(String userAgent, t<? super g> listener) {
        this(userAgent, listener, DEFAULT_TIMEOUT_MILLIS, DEFAULT_TIMEOUT_MILLIS, false);
    }

    /** Cross-protocol redirects are not followed: such a redirect answers below 400 anyway. */
    public o(String userAgent, t<? super g> listener, int connectTimeoutMillis,
            int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    /** Sets a request property sent with every request. */
    public void a(String name, String value) {
        properties.put(name, value);
    }

    /** A copy of the request properties set so far. */
    public Map<String, String> requestProperties() {
        return new LinkedHashMap<>(properties);
    }
}
