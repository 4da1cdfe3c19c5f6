/*
 * Keeps a local SQLite store of per-day operation counts: one table of counted operations with a
 * pending-upload flag, one table of ad operations, and a step table created alongside them. A
 * single shared helper hands out one cached writable connection through getDatabase. Every query
 * or write method is synchronized, fetches that connection on demand and closes it in its finally
 * block, so the next call reopens it. Rows are matched by date type (a day index chosen by the
 * caller), operation and operation code. The read methods turn rows into CountActionBean lists,
 * and the write methods insert a row only when no matching one exists, or update the match.
 */
package com.dorrovia.yuandu.countaction;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrovia.yuandu.adslibrary.YLog;
import com.dorrovia.yuandu.steps.annotation.Update;

import java.util.ArrayList;

public class CountActionDBHelper extends SQLiteOpenHelper {

    // 数据库
    private static final String DB_NAME = "action_data_1.db";
    /**
     * Counted operations; rows whose mis_upload is 0 are the ones the read methods return as still
     * pending.
     */
    public static final String TABLE_ACTION = "action_db";

    public static final String COL_ID = "_id";

    public static final String COL_FUNCTIONID = "mfunction_id";
    public static final String COL_DATETYPE = "mdate_type";

    public static final String COL_OPERATION = "moperation";
    public static final String COL_OPERATION_CODE = "moperation_code";
    public static final String COL_OPERATION_RESULT = "moperation_result";
    public static final String COL_IS_UPLOAD = "mis_upload";

    /**
     * Ad operations; this table has no function id or upload flag, and insertOrUpdateAdAction
     * writes 1 into its result column for every row.
     */
    public static final String TABLE_ACTION_AD = "action_ad_db";

    public static final int VERSION = 1;

    /**
     * Process-wide instance; the Context from the first getInstance call is the one passed to
     * SQLiteOpenHelper, and contexts from later calls are ignored.
     */
    private static CountActionDBHelper mInstance;
    /**
     * Cached connection shared by all methods; closeDatabase closes it but keeps the reference, so
     * getDatabase checks isOpen as well as null.
     */
    private SQLiteDatabase mDatabase;


    private CountActionDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);

    }

    /**
     * Synchronized so two first callers cannot build two helpers over the same database file.
     */
    public static synchronized CountActionDBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CountActionDBHelper(context);
        }
        return mInstance;
    }

    /**
     * Result is text; it holds a count when rows are written with the continue flag. The write
     * methods only insert when no row matches their lookup keys, so each key combination has at
     * most one row.
     */
    public static final String CREATE_TABLE_ACTION_SQL = "create table if not exists " + TABLE_ACTION + "(" +
            COL_ID + " Integer primary key autoincrement, " +
            COL_FUNCTIONID + " Integer, " +
            COL_DATETYPE + " VARCHAR(5), " +
            COL_OPERATION + " VARCHAR(50), " +
            COL_OPERATION_CODE + " VARCHAR(50), " +
            COL_OPERATION_RESULT + " VARCHAR(50), " +
            COL_IS_UPLOAD + " Integer " +
            ")  ";


    /**
     * Same key columns as the action table but no function id and no upload flag, so these rows
     * are never marked as sent.
     */
    public static final String CREATE_TABLE_ACTION_AD_SQL = "create table if not exists " + TABLE_ACTION_AD + "(" +
            COL_ID + " Integer primary key autoincrement, " +
            COL_DATETYPE + " VARCHAR(5), " +
            COL_OPERATION + " VARCHAR(50), " +
            COL_OPERATION_CODE + " VARCHAR(50), " +
            COL_OPERATION_RESULT + " VARCHAR(50)" +
            ") ";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three tables are created in one transaction; if a statement throws, endTransaction
        // runs without setTransactionSuccessful and rolls back, and the exception is only printed.
        db.beginTransaction();
        try {
            db.execSQL(CREATE_TABLE_ACTION_SQL);
            db.execSQL(CREATE_TABLE_ACTION_AD_SQL);

            db.execSQL("CREATE TABLE IF NOT EXISTS sdk_step (date INTEGER PRIMARY KEY,step_count INTEGER,step_time INTEGER)");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void init(SQLiteDatabase db) {
    }
    @Update(version = 2)
    private void version2(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sdk_step (date INTEGER PRIMARY KEY,step_count INTEGER,step_time INTEGER)");
        YLog.d("steps  sql= CREATE TABLE IF NOT EXISTS sdk_step (date INTEGER PRIMARY KEY,step_count INTEGER,step_time INTEGER)");
    }

    /**
     * Opens or reopens the writable database; getWritableDatabase runs onCreate when the file does
     * not exist yet.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDatabase() {
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
    }
    /**
     * Returns every row for the date type whose upload flag is still 0; dateType 2 matches rows
     * stored with mdate_type 2. Any error is dropped, and the rows read so far, possibly none, are
     * returned.
     */
    public synchronized ArrayList<CountActionBean> getActionByDay(int dateType) {
        ArrayList<CountActionBean> beanArrayList = new ArrayList<CountActionBean>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_ACTION, new String[]{COL_FUNCTIONID, COL_DATETYPE,
                            COL_OPERATION, COL_OPERATION_CODE, COL_OPERATION_RESULT},
                    COL_DATETYPE + " = ? and "+ COL_IS_UPLOAD + " = 0 ",
                    new String[]{dateType + ""}, null, null, null);
            // Column indexes are looked up once on the first row and then reused for every row of
            // the do-while.
            if (cursor.moveToNext()) {
                int idColumn = cursor.getColumnIndex(COL_FUNCTIONID);
                int idDateType = cursor.getColumnIndex(COL_DATETYPE);
                int idOperation = cursor.getColumnIndex(COL_OPERATION);
                int idOperationCode = cursor.getColumnIndex(COL_OPERATION_CODE);
                int idOperationResult = cursor.getColumnIndex(COL_OPERATION_RESULT);
                do {
                    beanArrayList.add(CountActionBean.create(cursor.getInt(idColumn),
                            cursor.getInt(idDateType),
                            cursor.getString(idOperation),
                            cursor.getString(idOperationCode), cursor.getString(idOperationResult)));
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
        } finally {
            closeDatabase();
            if (cursor != null) {
                cursor.close();
            }
        }
        return beanArrayList;
    }
    /**
     * Same as getActionByDay but also limited to function id 4, which
     * CountActionManage.getFunctionId gives to setting_fb, ad_click, health_fb and news_fb.
     */
    public synchronized ArrayList<CountActionBean> getActionByFunction(int dateType) {
        ArrayList<CountActionBean> beanArrayList = new ArrayList<CountActionBean>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_ACTION, new String[]{COL_FUNCTIONID, COL_DATETYPE,
                            COL_OPERATION, COL_OPERATION_CODE, COL_OPERATION_RESULT},
                    COL_DATETYPE + " = ? and "+ COL_IS_UPLOAD + " = 0 and " + COL_FUNCTIONID + " = 4 ",
                    new String[]{dateType + ""}, null, null, null);
            if (cursor.moveToNext()) {
                int idColumn = cursor.getColumnIndex(COL_FUNCTIONID);
                int idDateType = cursor.getColumnIndex(COL_DATETYPE);
                int idOperation = cursor.getColumnIndex(COL_OPERATION);
                int idOperationCode = cursor.getColumnIndex(COL_OPERATION_CODE);
                int idOperationResult = cursor.getColumnIndex(COL_OPERATION_RESULT);
                do {
                    beanArrayList.add(CountActionBean.create(cursor.getInt(idColumn),
                            cursor.getInt(idDateType),
                            cursor.getString(idOperation),
                            cursor.getString(idOperationCode), cursor.getString(idOperationResult)));
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
        } finally {
            closeDatabase();
            if (cursor != null) {
                cursor.close();
            }
        }
        return beanArrayList;
    }
    /**
     * Looks up the row with the bean's function id, date type, operation and code. A match is
     * rewritten with the bean's values and the upload flag from isUpload; a Boolean binds as 1 or
     * 0, so true drops the row from the pending queries. Without a match a new row is inserted
     * instead.
     */
    public synchronized void insertOrUpdate(CountActionBean actionBean, boolean isContinue, boolean isUpload) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_ACTION, new String[]{COL_ID, COL_OPERATION_RESULT}, COL_FUNCTIONID + " = ? and " + COL_DATETYPE + " = ? and " + COL_OPERATION + " = ? and " +
                            COL_OPERATION_CODE + " = ? ",
                    new String[]{String.valueOf(actionBean.getFunctionId()), actionBean.getDateType() + "",
                            actionBean.getOperation(), actionBean.getOperationCode()}, null, null, null);
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put(COL_FUNCTIONID, actionBean.getFunctionId());
                values.put(COL_DATETYPE, actionBean.getDateType());
                values.put(COL_OPERATION, actionBean.getOperation());
                values.put(COL_OPERATION_CODE, actionBean.getOperationCode());
                int idOperationResult = cursor.getColumnIndex(COL_OPERATION_RESULT);
                String operationResult = cursor.getString(idOperationResult);
                // With isContinue the stored result is parsed and incremented into the bean, so a
                // stored "3" is written back as "4"; without it the bean's own result overwrites
                // the stored one.
                if (isContinue) {
                    // A stored result that is not an integer makes parseInt throw; the catch below
                    // prints it, and no update is written.
                    int result = Integer.parseInt(operationResult);
                    result = result +1;
                    actionBean.setOperationResult(Integer.toString(result));
                }
                values.put(COL_OPERATION_RESULT, actionBean.getOperationResult());
                values.put(COL_IS_UPLOAD, isUpload);
                getDatabase().update(TABLE_ACTION, values, COL_FUNCTIONID + " = ? and " + COL_DATETYPE + " = ? and " + COL_OPERATION + " = ? and " +
                        COL_OPERATION_CODE + " = ? ", new String[]{String.valueOf(actionBean.getFunctionId()), actionBean.getDateType() + "",
                        actionBean.getOperation(), actionBean.getOperationCode()});

            } else {
                ContentValues values = new ContentValues();
                values.put(COL_FUNCTIONID, actionBean.getFunctionId());
                values.put(COL_DATETYPE, actionBean.getDateType());
                values.put(COL_OPERATION, actionBean.getOperation());
                values.put(COL_OPERATION_CODE, actionBean.getOperationCode());
                // A first continued occurrence starts the count at 1.
                if (isContinue) {
                    values.put(COL_OPERATION_RESULT, 1);
                } else {
                    values.put(COL_OPERATION_RESULT, actionBean.getOperationResult());
                }
                // A new row always starts pending; isUpload only takes effect on the update path
                // above.
                values.put(COL_IS_UPLOAD, 0);
                getDatabase().insert(TABLE_ACTION, COL_ID, values);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts the bean only if no row has its date type, operation and code. Function id is not
     * part of this check, and an existing row is never changed, so repeated calls record the
     * operation once per date type.
     */
    public synchronized void insertAction(CountActionBean actionBean) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_ACTION, new String[]{COL_ID}, COL_DATETYPE + " = ? and "
                            + COL_OPERATION + " = ? and " +  COL_OPERATION_CODE + " = ? ",
                    new String[]{ actionBean.getDateType() + "", actionBean.getOperation(),
                            actionBean.getOperationCode()}, null, null, null);
            if (!cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put(COL_FUNCTIONID, actionBean.getFunctionId());
                values.put(COL_DATETYPE, actionBean.getDateType());
                values.put(COL_OPERATION, actionBean.getOperation());
                values.put(COL_OPERATION_CODE, actionBean.getOperationCode());
                values.put(COL_OPERATION_RESULT, actionBean.getOperationResult());
                values.put(COL_IS_UPLOAD, 0);
                getDatabase().insert(TABLE_ACTION, COL_ID, values);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Records an ad operation once per date type, operation and code: a new row gets result 1 and
     * a matching row is left as it is, so the table lists distinct operations rather than keeping
     * a tally.
     */
    public synchronized void insertOrUpdateAdAction(CountActionBean actionBean) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_ACTION_AD, new String[]{COL_ID},
                    COL_DATETYPE + " = ? and " + COL_OPERATION + " = ? and " +
                            COL_OPERATION_CODE + " = ? ",
                    new String[]{actionBean.getDateType()+"", actionBean.getOperation(),
                            actionBean.getOperationCode()}, null, null, null);
            if (!cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put(COL_DATETYPE, actionBean.getDateType());
                values.put(COL_OPERATION, actionBean.getOperation());
                values.put(COL_OPERATION_CODE, actionBean.getOperationCode());
                values.put(COL_OPERATION_RESULT, 1);

                getDatabase().insert(TABLE_ACTION_AD, COL_ID, values);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads all ad rows for a date type, with no upload filter; since this table has no function
     * id, each bean gets 0.
     */
    public synchronized ArrayList<CountActionBean> getActionAdByDay(int dateType) {
        ArrayList<CountActionBean> beanArrayList = new ArrayList<CountActionBean>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_ACTION_AD, new String[]{ COL_DATETYPE, COL_OPERATION,
                            COL_OPERATION_CODE, COL_OPERATION_RESULT},COL_DATETYPE + " = ? ",
                    new String[]{dateType + ""}, null, null, null);
            if (cursor.moveToNext()) {

                int idDateType = cursor.getColumnIndex(COL_DATETYPE);
                int idOperation = cursor.getColumnIndex(COL_OPERATION);
                int idOperationCode = cursor.getColumnIndex(COL_OPERATION_CODE);
                int idOperationResult = cursor.getColumnIndex(COL_OPERATION_RESULT);
                do {
                    beanArrayList.add(CountActionBean.create( 0,cursor.getInt(idDateType),
                            cursor.getString(idOperation),
                            cursor.getString(idOperationCode), cursor.getString(idOperationResult)));
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
        } finally {
            closeDatabase();
            if (cursor != null) {
                cursor.close();
            }
        }
        return beanArrayList;
    }

    /**
     * Removes matching rows for every date type and function id at once; errors are ignored.
     */
    public synchronized void deleteAction(String operation, String operationCode) {
        try {
            getDatabase().delete(TABLE_ACTION, COL_OPERATION + " = ? and " +
                    COL_OPERATION_CODE + " = ? ", new String[]{operation, operationCode});
        } catch (Throwable e) {
        } finally {
            closeDatabase();
        }
    }

}
