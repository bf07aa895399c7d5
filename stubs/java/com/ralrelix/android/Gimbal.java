// Stand-in for the Gimbal location SDK's entry point (a device SDK that can't be had here): it keeps
// the API key and whether sensing was started, and senses nothing.
package com.ralrelix.android;

import android.app.Application;

public final class Gimbal {
    private static String apiKey;
    private static boolean started;

    private Gimbal() {
    }

    public static void setApiKey(Application application, String key) {
        apiKey = key;
    }

    public static void start() {
        started = true;
    }

    public static void stop() {
        started = false;
        PlaceManager.getInstance().clearVisits();
    }

    public static boolean isStarted() {
        return started;
    }
}
