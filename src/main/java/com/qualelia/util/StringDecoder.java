package com.qualelia.util;

/**
 * The app's server addresses and link parts are kept hidden from this source: their encoded text
 * and keys are not part of it. This class decodes nothing and returns the text as it is given, so
 * the fetches built from it fail and their screens take their own failure paths.
 */
public class StringDecoder {

    public static String decode(String text, String key) {
        return text;
    }
}
