package com.quatato.watch.hot.film;

// A part of the server addresses that is hidden from this source.
public class ApiParams {

    public static String value() {
        return "";
    }
}
