package com.fendatro.game;

import android.app.Application;

/** The example game's Application: what a game does in its own Application class. */
public class ExampleApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
