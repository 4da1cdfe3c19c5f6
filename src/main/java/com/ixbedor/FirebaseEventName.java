package com.ixbedor;

/**
 * Firebase事件中的参数名
 */
public class FirebaseEventName {

    /** 每日活跃 */
    public static final String NAME_DAYLY_ACTIVE = "daily_active";

    /** 安装日期 */
    public static final String NAME_INSTALL_DATE = "install_date";

}
