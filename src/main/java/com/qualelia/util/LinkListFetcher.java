/*
 * Opens the connection and copies every Set-Cookie header value into lautangpa.cookieList. It then
 * reads the body through NetworkUtils.read, which also disconnects.
 */
package com.qualelia.util;

import com.quatato.watch.hot.film.lautangpa;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

// GET for the player's link list: keeps the response cookies for the player's requests.
public class LinkListFetcher {

    public String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // Header names are compared ignoring case. getHeaderFields also holds a null key
                // for the status line, and equalsIgnoreCase returns false for it.
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String cookie : header.getValue()) {
                        // Cookies are appended, so repeated fetches add more entries to the shared
                        // list.
                        lautangpa.cookieList.addAll(HttpCookie.parse(cookie));
                    }
                }
            }
            return NetworkUtils.read(connection);
        } catch (Exception e) {
            // Any failure yields null, and cookies added before the failure stay in the list.
            return null;
        }
    }
}
