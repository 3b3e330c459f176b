/*
 * Immutable holder of one quality name, such as "720p" in AdapterTest.
 */
package com.qualelia.model;

public class Quality {
    private final String name;

    public Quality(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
