/*
 * Immutable pair of a message and a URL. persivormuls builds one from each object of the "promo"
 * array.
 */
package com.qualelia.model;

public class PromoItem {
    private final String message;
    private final String url;

    public PromoItem(String message, String url) {
        this.message = message;
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
