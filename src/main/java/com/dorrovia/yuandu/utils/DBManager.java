package com.dorrovia.yuandu.utils;

import com.dorrovia.yuandu.greendao.LangOffilineDao;
import com.dorrovia.yuandu.model.LangOffiline;

import java.util.List;

public class DBManager {
    /**
     * Every failure is swallowed, so callers get no sign that nothing was stored. The overload
     * below lets exceptions through.
     */
    public static void addSolveData(long time, String exp, String result, int type) {
        try {
            LangOffiline act = new LangOffiline(time, exp, result, type);
            SQliteManager.getInstance().getDaoSession().getLangOffilineDao().insertOrReplace(act);
        } catch (Exception e) {

        }
    }

    public static void addSolveData(LangOffiline act) {
        SQliteManager.getInstance().getDaoSession().getLangOffilineDao().insertOrReplace(act);
    }

    public static LangOffiline getSolveDataById(String exp) {
        // unique() returns null when no row matches and throws when several rows share this
        // expression.
        LangOffiline ads = (LangOffiline) SQliteManager.getInstance().getDaoSession().getLangOffilineDao().queryBuilder().where(LangOffilineDao.Properties.Expr.eq(exp)).build().unique();
        return ads;
    }

    public static List<LangOffiline> getAllSolveData() {
        // Oldest first by time.
        List<LangOffiline> list = SQliteManager.getInstance().getDaoSession().getLangOffilineDao().queryBuilder().orderAsc(LangOffilineDao.Properties.Time).list();
        return list;
    }

    public static void delSolveData(LangOffiline ads) {
        SQliteManager.getInstance().getDaoSession().getLangOffilineDao().delete(ads);
    }

    public static LangOffiline getSolveDataByDel(String exp) {
        // Same lookup, restricted to rows whose type is 1.
        LangOffiline langOffiline = (LangOffiline) SQliteManager.getInstance().getDaoSession().getLangOffilineDao().queryBuilder().where(LangOffilineDao.Properties.Expr.eq(exp), LangOffilineDao.Properties.Type.eq(1)).build().unique();
        return langOffiline;
    }
}
