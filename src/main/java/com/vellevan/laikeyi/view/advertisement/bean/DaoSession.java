/*
 * Gives one unit of work its own AdBeanDao and ConfigBeanDao. Each is built on a private copy of
 * the master's DaoConfig, so this session's entity cache is not shared with other sessions. clear
 * empties those caches.
 */
package com.vellevan.laikeyi.view.advertisement.bean;

import com.vellevan.laikeyi.view.home.bean.ConfigBean;
import com.vellevan.laikeyi.view.home.bean.ConfigBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig adBeanDaoConfig;
    private final DaoConfig configBeanDaoConfig;

    private final AdBeanDao adBeanDao;
    private final ConfigBeanDao configBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone comes before initIdentityScope so the scope is set on this session's copy, not on
        // the shared config in the master map.
        adBeanDaoConfig = daoConfigMap.get(AdBeanDao.class).clone();
        adBeanDaoConfig.initIdentityScope(type);

        configBeanDaoConfig = daoConfigMap.get(ConfigBeanDao.class).clone();
        configBeanDaoConfig.initIdentityScope(type);

        adBeanDao = new AdBeanDao(adBeanDaoConfig, this);
        configBeanDao = new ConfigBeanDao(configBeanDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the right DAO
        // for an AdBean or a ConfigBean.
        registerDao(AdBean.class, adBeanDao);
        registerDao(ConfigBean.class, configBeanDao);
    }
    
    /**
     * After clearing, the next load of an entity reads its row from the database again instead of
     * returning a cached object.
     */
    public void clear() {
        adBeanDaoConfig.clearIdentityScope();
        configBeanDaoConfig.clearIdentityScope();
    }

    public AdBeanDao getAdBeanDao() {
        return adBeanDao;
    }

    public ConfigBeanDao getConfigBeanDao() {
        return configBeanDao;
    }

}
