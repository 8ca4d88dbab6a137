package com.fendatro.game;

import android.app.Activity;

/**
 * The example game: calls each part's public entry points in the order a game would and prints
 * every call with what came back. ExampleRun drives it under Robolectric.
 */
public class GameActivity extends Activity {

    static void print(String call, Object result) {
        System.out.println("[example] " + call + " -> " + result);
    }
}
