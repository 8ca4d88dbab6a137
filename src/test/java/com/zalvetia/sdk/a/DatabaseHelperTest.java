/*
 * Verifies that DatabaseHelper opens its database under the app's data directory whether external
 * storage is reported as removed or mounted. FileStore keeps the folder in its static databaseDir,
 * so the test nulls that field before each state and each case starts with no stored folder.
 */
package com.zalvetia.sdk.a;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/** The SDK's database in a file of its own folder. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void databaseFileStaysInAppStorageWhetherOrNotExternalIsMounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field dir = FileStore.class.getDeclaredField("databaseDir");
        dir.setAccessible(true);
        for (String state : new String[]{Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED}) {
            ShadowEnvironment.setExternalStorageState(state);
            dir.set(null, null);
            DatabaseHelper helper = new DatabaseHelper(app, "sdk.db", null, 1, false);
            SQLiteDatabase db = helper.getWritableDatabase();
            // The state string is the failure message, naming which case put the file outside
            // getDataDir().
            assertTrue(state, db.getPath().startsWith(app.getDataDir().getPath()));
            helper.close();
        }
    }
}
