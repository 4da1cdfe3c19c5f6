/*
 * Stores and reads LangOffiline rows through the greenDAO session that SQliteManager provides.
 * Writes are upserts on the entity key, and lookups match rows by the Expr column. The full list
 * comes back ordered by Time, oldest first.
 */
package com.dorrovia.yuandu.utils;

import com.dorrovia.yuandu.greendao.LangOffilineDao;
import com.dorrovia.yuandu.model.LangOffiline;

import java.util.List;

public class DBManager {
    /**
     * Builds the entity from the four values and upserts it. Any exception is caught and dropped,
     * so a failed write gives the caller no signal, unlike the entity overload below, which lets
     * exceptions propagate.
     */
    public static void addSolveData(long time, String exp, String result, int type) {
        try {
            LangOffiline langOffiline = new LangOffiline(time, exp, result, type);
            SQliteManager.getInstance().getDaoSession().getLangOffilineDao().insertOrReplace(langOffiline);
        } catch (Exception e) {

        }
    }

    public static void addSolveData(LangOffiline langOffiline) {
        SQliteManager.getInstance().getDaoSession().getLangOffilineDao().insertOrReplace(langOffiline);
    }

    /**
     * unique() returns null when no row has this expression.
     */
    public static LangOffiline getSolveDataById(String exp) {
        return SQliteManager.getInstance().getDaoSession().getLangOffilineDao().queryBuilder().where(LangOffilineDao.Properties.Expr.eq(exp)).build().unique();
    }

    public static List<LangOffiline> getAllSolveData() {
        return SQliteManager.getInstance().getDaoSession().getLangOffilineDao().queryBuilder().orderAsc(LangOffilineDao.Properties.Time).list();
    }

    public static void delSolveData(LangOffiline langOffiline) {
        SQliteManager.getInstance().getDaoSession().getLangOffilineDao().delete(langOffiline);
    }

    /**
     * Same lookup as getSolveDataById, but the row must also have Type equal to 1.
     */
    public static LangOffiline getSolveDataByDel(String exp) {
        return SQliteManager.getInstance().getDaoSession().getLangOffilineDao().queryBuilder().where(LangOffilineDao.Properties.Expr.eq(exp), LangOffilineDao.Properties.Type.eq(1)).build().unique();
    }
}
