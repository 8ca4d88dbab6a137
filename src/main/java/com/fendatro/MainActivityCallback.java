/*
 * Lists the host Activity's lifecycle, result and input callbacks. SDK implements it, passing each
 * call to the one instance registered through setActivityCallback, and GameActivity calls SDK's
 * versions from its overrides. A call that arrives while nothing is registered is dropped.
 */
package com.fendatro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** The host Activity's lifecycle calls, which SDK hands on to the channel adapter. */
public interface MainActivityCallback {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent newIntent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();
}
