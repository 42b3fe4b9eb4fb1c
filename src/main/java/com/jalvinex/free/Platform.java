/*
 * Hands the application context to the shared ImageProcessor when the app starts, before any
 * activity runs.
 */
package com.jalvinex.free;

import android.app.Application;

import com.jalvinex.free.graphics.ImageProcessor;

public class Platform extends Application {

    public static String userUID;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageProcessor.getInstance().setApplicationContext(this.getApplicationContext());
    }

}
