/*
 * Resolves and creates the directory and files that DatabaseHelper uses for databases outside the
 * default location. The directory is computed once and cached in databaseDir, so appContext must
 * be set before the first getDatabaseDir call. Later changes to appContext or to the storage state
 * do not move it.
 */
package com.zalvetia.sdk.a;

import android.content.Context;
import android.os.Environment;

import java.io.File;

class FileStore {

    private static File databaseDir = null;
    private static final String separator = File.separator;
    static Context appContext;


    private static File resolveDir(Context context, String dbPath)
    {
        File dir = null;
        // External storage state only chooses between the cache directory and the files directory;
        // both come from the Context.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            dir = new File(context.getCacheDir(),dbPath);
        }else {
            dir = new File(context.getFilesDir(), dbPath);
        }

        if (!dir.exists())
        {
            // mkdirs also creates missing parents, for example both loginkit and loginkit/database
            // on first use.
            dir.mkdirs();
        }
        return dir;
    }

    public static File getOrCreateFile(File dir,String fileName)
    {
        File file = new File(dir,fileName);
        try {
            if (!file.exists())
            {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private static String  getAppDirName()
    {
        String dir = "yjdl_sdk";
        // DatabaseHelper always sets appContext first, so on that path the directory resolves to
        // base/loginkit/database.
        if (appContext != null)
        {
            dir = "loginkit";
        }
        return dir;
    }

    public static File getDatabaseDir()
    {
        if (databaseDir == null){
            // appContext must be non-null here, because resolveDir dereferences it.
            databaseDir = resolveDir(appContext, getAppDirName() + separator + "database");
        }
        return databaseDir;
    }
}
