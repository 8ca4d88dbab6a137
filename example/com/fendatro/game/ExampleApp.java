/*
 * Sets up the crash reporter with the Application in onCreate, before any Activity or SDK call
 * runs, and prints that step through GameActivity.print.
 */
package com.fendatro.game;

import android.app.Application;

import com.fendatro.sdk.utils.crash.CrashUtil;

/** The example game's Application: what a game does in its own Application class. */
public class ExampleApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // crash reporter: CrashUtil asks to be initialised in the game's Application
        CrashUtil.getInstance().init(this);
        GameActivity.print("CrashUtil.init(application)", "done");
    }
}
