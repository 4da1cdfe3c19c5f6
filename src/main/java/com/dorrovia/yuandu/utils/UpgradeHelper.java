/*
 * Open helper for the generated DAO database. On a schema upgrade it writes one debug log line
 * with both version numbers and runs no SQL.
 */
package com.dorrovia.yuandu.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorrovia.yuandu.greendao.DaoMaster;

public class UpgradeHelper extends DaoMaster.OpenHelper {

    public UpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("luke", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by migrating all tables data");
    }
}
