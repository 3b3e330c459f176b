/*
 * Immutable holder of seven strings. persivormuls builds one from each object of the "info" array,
 * and the class itself only returns them.
 */
package com.qualelia.model;

// The app's notice, links and consent texts from the catalogue's "info" entry.
public class AppInfo {
    private final String dialogTitle;
    private final String dialogMessage;
    private final String rateUrl;
    private final String linkUrl;
    private final String gdprContent;
    private final String privacyText;
    private final String termsText;

    /**
     * Argument order matches the JSON keys persivormuls reads: title, message, rate, link, gdpr,
     * privacy, terms. Since all seven are strings, swapping two arguments still compiles.
     */
    public AppInfo(String dialogTitle, String dialogMessage, String rateUrl, String linkUrl,
                   String gdprContent, String privacyText, String termsText) {
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.rateUrl = rateUrl;
        this.linkUrl = linkUrl;
        this.gdprContent = gdprContent;
        this.privacyText = privacyText;
        this.termsText = termsText;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getRateUrl() {
        return rateUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getGdprContent() {
        return gdprContent;
    }

    public String getPrivacyText() {
        return privacyText;
    }

    public String getTermsText() {
        return termsText;
    }
}
