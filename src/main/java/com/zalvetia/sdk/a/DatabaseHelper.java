/*
 * Extends SQLiteOpenHelper so a database can live either where the base class keeps it or in a
 * file under FileStore's database directory, chosen once in the constructor. With a custom file,
 * the helper opens a single SQLiteDatabase itself and reuses it while it stays open, so the base
 * class's version handling is not used on that path. Both paths call onCreate on every get, and
 * onCreate is empty here.
 */
package com.zalvetia.sdk.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * 相当于数据库帮助类，用于创建打开数据库连接
 */
class DatabaseHelper extends SQLiteOpenHelper {
    private File mFile;
    private SQLiteDatabase mDatabase;
    /**
     *
     * @param context
     * @param dbName 数据库文件名称（包含数据库文件后缀名 .db）
     * @param factory
     * @param version
     * @param useDefaultDir 是否使用默认目录位置，true：使用默认目录位置：/data/data/<package_name>/databases/
     */
    DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version,boolean useDefaultDir)
    {
        super(context,dbName,factory,version);
        // Must be set before getOrCreateFile runs, because getDatabaseDir reads appContext both to
        // choose the folder name and to resolve the storage location.
        FileStore.appContext = context.getApplicationContext();
        // null marks default-directory mode; otherwise the file is created empty now, so
        // openOrCreateDatabase later opens an existing path.
        mFile = useDefaultDir?null: FileStore.getOrCreateFile(FileStore.getDatabaseDir(), dbName);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db;
        if (mFile == null){
            db = super.getReadableDatabase();
        }else {
            // Reopens after close(), so one cached handle serves both readable and writable
            // callers.
            if (mDatabase == null || !mDatabase.isOpen()) {
                mDatabase = SQLiteDatabase.openOrCreateDatabase(mFile,null);
            }
            db = mDatabase;
        }
        // onCreate runs on every call, not only when the database is created, so anything added to
        // it must be safe to repeat.
        onCreate(db);
        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db;
        if (mFile == null)
        {
            db = super.getWritableDatabase();
        }else {
            if (mDatabase == null || !mDatabase.isOpen()) {
                mDatabase = SQLiteDatabase.openOrCreateDatabase(mFile,null);
            }
            db = mDatabase;
        }
        onCreate(db);
        return db;
    }

    @Override
    public synchronized void close() {
        // Closes both the base helper's database and the custom handle; the next get then reopens
        // mFile because isOpen returns false.
        super.close();
        if (mDatabase != null) {
            mDatabase.close();
        }
    }
}
