/*
 * getInstance builds the one instance on its first call, under the class lock, so the file is
 * opened once even when threads race, and the session is then kept for the life of the process.
 */
package com.dorrovia.yuandu.utils;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.greendao.DaoMaster;
import com.dorrovia.yuandu.greendao.DaoSession;

/**
 * Opens the greenDAO database once and hands out its session.
 */
public class SQliteManager {
    private static final String DB_NAME = "lang_offiline.db";
    private static SQliteManager sInstance;
    private final DaoSession mDaoSession;

    private SQliteManager() {
        UpgradeHelper helper = new UpgradeHelper(YdAppApplication.getContext(), DB_NAME);
        // The writable database is opened here, on the thread that makes the first getInstance
        // call.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized SQliteManager getInstance() {
        if (sInstance == null) {
            sInstance = new SQliteManager();
        }
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
