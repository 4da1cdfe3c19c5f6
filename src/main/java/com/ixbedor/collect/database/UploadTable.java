/*
 * Names the upload table and its columns and builds the statement that creates it; _id is an
 * INTEGER PRIMARY KEY, so SQLite assigns it when getContentValues leaves it out.
 */
package com.ixbedor.collect.database;

/**
 * 埋点统计表（多条记录） 表结构
 */
public class UploadTable {

    public static final String TABLE_NAME = "yd_stat_table";
    //列名
    public static final String COLUMN_UNIT_ID = "_id";
    public static final String COLUMN_PROTOCOL_ID = "protocol_id";
    public static final String COLUMN_DATA_INFO = "data_info";
    public static final String COLUMN_DATE_TIME = "date_time";

    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
                    " (" +
                    COLUMN_UNIT_ID + " INTEGER PRIMARY KEY, " +
                    COLUMN_PROTOCOL_ID + " INTEGER, " +
                    COLUMN_DATA_INFO + " TEXT, " +
                    COLUMN_DATE_TIME + " TEXT" +
                    ")";

}
