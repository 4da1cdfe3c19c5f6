/*
 * One upload-table row; mId stays -1 until the row is read back, and insert and deleteItems both
 * check it.
 */
package com.ixbedor.collect.database;

public class UploadDbBean {

    public int mId = -1;
    public int mProtocolId;
    public String mData;
    public String mTime;

    public UploadDbBean() {
    }

    public UploadDbBean(int protocolId, String data, String dateTime) {
        mProtocolId = protocolId;
        mData = data;
        mTime = dateTime;
    }
}
