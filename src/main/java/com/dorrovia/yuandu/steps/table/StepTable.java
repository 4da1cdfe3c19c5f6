/*
 * Stores one row per day of step data in the sdk_step table of the counting database. save upserts
 * by day, the two retrieve methods read a single day or an inclusive range, and createBeanByCursor
 * maps a row back to a StepBean. DATE is the primary key; addTestData fills it with whole days
 * since the epoch.
 */
package com.dorrovia.yuandu.steps.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrovia.adlibs.BuildConfig;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.countaction.CountActionDBHelper;
import com.dorrovia.yuandu.steps.StepBean;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class StepTable {

    public static final String TABLE_NAME = "sdk_step";

    public static final String ID = "id";
    public static final String DATE = "date";
    public static final String STEP_COUNT = "step_count";
    public static final String STEP_TIME = "step_time";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            DATE + " INTEGER PRIMARY KEY," +
            STEP_COUNT + " INTEGER," +
            STEP_TIME + " INTEGER" +
            ")";

    public static void save(StepBean stepBean) {
        ContentValues values = new ContentValues();
        values.put(DATE, stepBean.getDate());
        values.put(STEP_COUNT, stepBean.getSteps());
        values.put(STEP_TIME, stepBean.getTime());

        SQLiteDatabase db = getSQLiteDatabase();
        // Update runs first and insert only when no row matched, so each day key is stored once
        // and later saves overwrite its count and time.
        int updated = db.update(TABLE_NAME, values, DATE + "=?", new String[]{String.valueOf(stepBean.getDate())});
        if (updated < 1){
            db.insert(TABLE_NAME, null, values);
        }
    }

    public static StepBean retrieve(long date) {
        SQLiteDatabase db = getSQLiteDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, DATE + "=?", new String[]{String.valueOf(date)}, null, null, null);
        // 没有该日期的记录时返回null
        StepBean result = cursor.moveToFirst() ? createBeanByCursor(cursor) : null;
        cursor.close();
        return result;
    }

    public static Map<Long, StepBean> retrieve(long dateFrom, long dateTo) {
        // The TreeMap keeps results ordered by ascending day, whatever order the cursor returns
        // rows in.
        Map<Long, StepBean> result = new TreeMap<>();
        SQLiteDatabase db = getSQLiteDatabase();
        // Both bounds are inclusive: dateFrom 100 and dateTo 102 return up to three days, and days
        // without a row are simply absent from the map.
        Cursor cursor = db.query(TABLE_NAME, null, String.format("%s >= ? AND %s <= ?", DATE, DATE),
                new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)},
                null, null, null);
        if (cursor.moveToFirst()) {
            do {
                StepBean stepBean = createBeanByCursor(cursor);
                result.put(stepBean.getDate(), stepBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    private static StepBean createBeanByCursor(Cursor cursor) {
        // Columns are looked up by name, so this works with the all-columns cursor that the null
        // projection of both queries returns.
        long figureDate = cursor.getLong(cursor.getColumnIndex(DATE));
        int figureStep = cursor.getInt(cursor.getColumnIndex(STEP_COUNT));
        long figureTime = cursor.getLong(cursor.getColumnIndex(STEP_TIME));
        StepBean stepBean = new StepBean(figureDate, figureStep, figureTime);
        return stepBean;
    }

    public static void addTestData(int days) {
        if (BuildConfig.DEBUG) {
            // Integer division gives whole days since the epoch in UTC. With days set to 3, the
            // rows written are currDay, currDay-1 and currDay-2, each with up to 29,999 steps and
            // a time below one day in milliseconds.
            final long currDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
            final Random random  = new Random();
            YdAppApplication.post(new Runnable() {
                @Override
                public void run() {
                    getSQLiteDatabase().beginTransaction();
                    for (int i = 0; i < days; i++) {
                        int steps = random.nextInt(30000);
                        int time = random.nextInt(24 * 60 * 60 * 1000);
                        StepTable.save(new StepBean(currDay - i, steps, time));
                    }
                    getSQLiteDatabase().setTransactionSuccessful();
                    getSQLiteDatabase().endTransaction();
                }
            });
        }
    }

    public static SQLiteDatabase getSQLiteDatabase() {
        return CountActionDBHelper.getInstance(YdAppApplication.getContext()).getWritableDatabase();    }

}
