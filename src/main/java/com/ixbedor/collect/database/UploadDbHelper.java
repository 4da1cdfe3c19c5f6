/*
 * Opens yd_stat.db at schema version 1; the platform calls onCreate once, when the file is first
 * made, and onUpgrade only if VERSION is raised.
 */
package com.ixbedor.collect.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds the statistics records waiting for upload.
 */
public class UploadDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "yd_stat.db";
    private static final int VERSION = 1;

    public UploadDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table is made on that first open, before any read or write reaches it.
        db.execSQL(UploadTable.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
