package com.qualelia.util;

// GET for the key that the player appends to a stream link.
public class LinkKeyFetcher {

    public String fetch(String url) {
        String body = NetworkUtils.fetch(url);
        return body == null ? null : body.trim();
    }
}
