// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core). The real library is served, but it
// cannot start under Robolectric: the SDK initializes itself from a ContentProvider that Robolectric
// does not run before the Application, so activateApp throws at the app's start. App events go to an
// analytics server that is not rebuilt here; this logger writes them to the device log.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.d(TAG, "activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, eventName + " " + parameters);
    }
}
