/*
 * Creates and finds cache directories on shared storage. From Android 10 on, it uses the
 * MediaStore Downloads collection: it inserts a row with a relative path and reads bucket names
 * back. On older versions it uses File on the external storage root, but only when
 * WRITE_EXTERNAL_STORAGE is granted or the device is below Android 6. Both public methods catch
 * exceptions and report failure as false or null.
 */
package com.zalvetia.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class StorageHelper {
    /**
     * Returns the first subdirectory name under the external root plus dirSuffix, or null if there
     * is none. File.listFiles guarantees no order, so when there are several subdirectories, which
     * one is returned is not fixed.
     */
    private static String findFirstDirectory(Context context, String dirSuffix) {
        ArrayList<String> subDirs = listSubDirectories(Environment.getExternalStorageDirectory().getAbsolutePath() + dirSuffix);
        Logger.logVerbose("LogInfoLoginLogTask", "dirList", dirSuffix, subDirs);
        if (subDirs.size() > 0) {
            return subDirs.get(0);
        }
        return null;
    }

    private static ArrayList<String> listSubDirectories(String dirPath) {
        ArrayList<String> subdirs = new ArrayList<String>();

        try {
            File fileEntry = new File(dirPath);

            // listFiles returns null when the path is missing or is not a directory. The exception
            // that follows is swallowed, and an empty list is returned.
            for (File file : fileEntry.listFiles()) {
                if (file.isDirectory()) {
                    subdirs.add(file.getName());
                }
            }
        } catch (Exception e) {
        }

        return subdirs;
    }

    public static boolean createDownloadDirectory(Context context, String dirName, String cacheDir) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return insertDownloadEntry(context, dirName, cacheDir);
            }
            if ((DeviceInfo.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M))
                return makeDirectory(dirName, cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * parentDir is concatenated as is, so it must carry its own separators: "/a/" and "b" give
     * root + "/a/b". Returns true only when mkdirs created the directory, and false when it
     * already exists.
     */
    private static boolean makeDirectory(String dirName, String parentDir) {
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + parentDir + dirName;

        File dirFile = new File(fullPath);

        Logger.logVerbose("LogInfoLoginLogTask", "dirFile", dirFile);
        if (!dirFile.exists()) {
            return dirFile.mkdirs();
        }

        return false;
    }

    @SuppressLint("NewApi")
    private static String findDownloadBucket(Context context, String bucketKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                // Walks every row of the Downloads collection and returns the first bucket display
                // name that contains bucketKey. Any failure, including a missing column, yields
                // null, and the finally block closes the cursor either way.
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor
                            .getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                    Logger.logVerbose("LogInfoLoginLogTask", "name", name, bucketKey);
                    if ((StringUtils.isNotEmpty(name)) && (name.contains(bucketKey)))
                        return name;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    public static String findCacheDirectory(Context context, String dirSuffix, String queryKey) {
        String cacheDir = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cacheDir = findDownloadBucket(context, queryKey);
            } else if ((DeviceInfo.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M))
                cacheDir = findFirstDirectory(context, dirSuffix);

            Logger.logVerbose("LogInfoLoginLogTask", dirSuffix, "cache", cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cacheDir;
    }

    @SuppressLint("NewApi")
    private static boolean insertDownloadEntry(Context context, String dirName, String parentDir) {
        ContentResolver contentResolver = context.getContentResolver();

        ContentValues contentValues = new ContentValues();
        // With parentDir "/a/" and dirName "b", the relative path is "Download/a/b". Success means
        // insert returned a non-null Uri.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download" + parentDir + dirName);
        return contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                contentValues) != null;
    }
}
