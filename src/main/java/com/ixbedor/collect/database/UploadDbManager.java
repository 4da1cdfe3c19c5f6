/*
 * Keeps upload records in a single SQLite table through one process-wide instance. insert writes
 * only beans whose mId is negative. queryItemsForUpload reads back every row with a given protocol
 * id and fills mId from the row key, and deleteItems removes rows by that key, so rows are
 * normally inserted, queried, and then deleted as returned. Each write method runs its whole list
 * in one transaction, so a failure partway through leaves none of that batch applied and is
 * rethrown wrapped in Exception.
 */
package com.ixbedor.collect.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixbedor.utils.Llog;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计上报 数据库管理类
 */
public class UploadDbManager {

    private static final String TAG = "UploadDbManager";
    /**
     * Guards the first creation of sInstance so concurrent callers get the same manager.
     */
    private static final Object sLock = new Object();
    private static UploadDbManager sInstance;
    private SQLiteOpenHelper mHelper;

    private UploadDbManager(Context context) {
        // Taking the application context keeps this long-lived singleton from holding a
        // shorter-lived context.
        mHelper = new UploadDbHelper(context.getApplicationContext());
    }

    /**
     * Only the context from the first call is used; later callers' contexts are ignored.
     */
    public static UploadDbManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new UploadDbManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns 0 for a null list or when no bean has a negative mId.
     */
    public long insert(List<UploadDbBean> cellBeans) throws Exception {
        if (cellBeans == null) {
            return 0;
        }
        SQLiteDatabase db = null;
        long result = 0L;
        try {
            db = mHelper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < cellBeans.size(); i++) {
                UploadDbBean cellBean = cellBeans.get(i);
                if (cellBean.mId < 0) {
                    // result keeps only the row id of the last insert; for example, three new
                    // beans stored as rows 5, 6 and 7 return 7, and a failed insert yields -1.
                    result = db.insert(UploadTable.TABLE_NAME, null, getContentValues(cellBean));
                }
            }
            // Without this mark, endTransaction below rolls back every insert made in the loop.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            try {
                if (db != null) {
                    // Commits if the transaction was marked successful, otherwise discards the
                    // batch.
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public List<UploadDbBean> queryItemsForUpload(int protocolId) {
        List<UploadDbBean> beans = null;
        Cursor cursor = null;
        try {
            // protocolId is an int, so concatenation produces a bare number in the where clause.
            String sql = "select * from " + UploadTable.TABLE_NAME + " where " +
                    UploadTable.COLUMN_PROTOCOL_ID + " = " + protocolId;
            Llog.d(TAG, "queryItemsForUpload  sql =" + sql);
            cursor = mHelper.getReadableDatabase().rawQuery(sql, null);
            // When no row matches or the query throws, beans stays null rather than an empty list,
            // so callers must check for null.
            if (cursor != null && cursor.moveToFirst()) {
                beans = new ArrayList<>();
                do {
                    final int id = cursor.getInt(cursor.getColumnIndex(UploadTable.COLUMN_UNIT_ID));
                    int protoId = cursor.getInt(cursor.getColumnIndex(UploadTable.COLUMN_PROTOCOL_ID));
                    String data = cursor.getString(cursor.getColumnIndex(UploadTable.COLUMN_DATA_INFO));
                    String dateTime = cursor.getString(cursor.getColumnIndex(UploadTable.COLUMN_DATE_TIME));
                    UploadDbBean cellBean = new UploadDbBean(protoId, data, dateTime);
                    // Carrying the row key lets deleteItems later remove exactly this row.
                    cellBean.mId = id;
                    beans.add(cellBean);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }

    public void deleteItems(List<UploadDbBean> cellBeans) throws Exception {
        if (cellBeans == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < cellBeans.size(); i++) {
                // Beans never read from the table still have mId -1 and are skipped.
                if (cellBeans.get(i).mId >= 0) {
                    String sql = "delete from " + UploadTable.TABLE_NAME + " where " +
                            UploadTable.COLUMN_UNIT_ID + " = " + cellBeans.get(i).mId;
                    Llog.d(TAG, "deleteItems sql =" + sql);
                    db.execSQL(sql);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ContentValues getContentValues(UploadDbBean cellBean) {
        ContentValues values = new ContentValues();
        values.put(UploadTable.COLUMN_PROTOCOL_ID, cellBean.mProtocolId);
        values.put(UploadTable.COLUMN_DATA_INFO, cellBean.mData);
        values.put(UploadTable.COLUMN_DATE_TIME, cellBean.mTime);
        return values;
    }
}
