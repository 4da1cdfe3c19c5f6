/*
 * Sets up the greenDAO session for its one entity type, LangOffiline. It clones the shared
 * DaoConfig for LangOffilineDao, gives the clone an identity scope of the requested type, and
 * registers the resulting DAO under the entity class. clear() empties that scope, so later reads
 * build new objects instead of returning ones already held.
 */
package com.dorrovia.yuandu.greendao;

import com.dorrovia.yuandu.model.LangOffiline;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig langOffilineDaoConfig;

    private final LangOffilineDao langOffilineDao;
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps this session's identity scope apart from any other session built from
        // the same config map.
        langOffilineDaoConfig = daoConfigMap.get(LangOffilineDao.class).clone();
        langOffilineDaoConfig.initIdentityScope(type);

        langOffilineDao = new LangOffilineDao(langOffilineDaoConfig, this);
        registerDao(LangOffiline.class, langOffilineDao);
    }

     public void clear() {
        langOffilineDaoConfig.clearIdentityScope();
    }

    public LangOffilineDao getLangOffilineDao() {
        return langOffilineDao;
    }

}
