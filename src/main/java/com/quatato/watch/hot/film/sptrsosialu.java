/*
 * Application class that stores itself in a static field when constructed and, on startup, passes
 * the application context to AppInitializer.
 */
package com.quatato.watch.hot.film;

import android.app.Application;

import com.qualelia.core.AppInitializer;

public class sptrsosialu extends Application {

    public String appName = "moviestream";

    private static sptrsosialu instance;

    public sptrsosialu() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(getApplicationContext());
    }


}
