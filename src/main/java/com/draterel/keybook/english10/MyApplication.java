/*
 * Keeps the running Application in a static field set by onCreate, so code with no Context at hand
 * can still reach resources; getInstance() gives null until onCreate has run.
 */
package com.draterel.keybook.english10;

import android.app.Application;

/**
 * The application named in the manifest; ContentData reads resources through getInstance().
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only after super.onCreate(), so anything the platform runs inside the super
        // call still sees the previous value.
        instance = this;
    }
}
