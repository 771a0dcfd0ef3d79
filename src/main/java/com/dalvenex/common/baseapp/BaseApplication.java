/*
 * Publishes the running Application through static getters, so code without a Context can reach
 * context and resources.
 */
package com.dalvenex.common.baseapp;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * The application base: keeps the application context for the common helpers.
 */
public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getAppContext returns null and getAppResources throws.
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }

    public static Resources getAppResources() {
        return baseApplication.getResources();
    }
}
