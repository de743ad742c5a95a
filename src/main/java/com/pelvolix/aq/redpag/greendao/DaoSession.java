/*
 * Holds one DAO per entity for a single session. The constructor clones each shared config from
 * DaoMaster, gives the clone its own identity scope of the requested type, builds the DAO on it
 * and registers the DAO under its entity class. Because the configs are cloned, two sessions keep
 * separate caches of loaded objects, and clear empties only this session's caches.
 */
package com.pelvolix.aq.redpag.greendao;

import com.pelvolix.aq.redpag.entity.AmountDetailEntity;
import com.pelvolix.aq.redpag.entity.GradeDetailsEntity;
import com.pelvolix.aq.redpag.entity.QAEntity;
import com.pelvolix.aq.redpag.entity.WithdrawAmountEntity;
import com.pelvolix.aq.redpag.entity.WithdrawDetailEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configs are kept so that clear can reach each DAO's identity scope.
     */
    private final DaoConfig amountDetailEntityDaoConfig;
    private final DaoConfig gradeDetailsEntityDaoConfig;
    private final DaoConfig qAEntityDaoConfig;
    private final DaoConfig withdrawAmountEntityDaoConfig;
    private final DaoConfig withdrawDetailEntityDaoConfig;

    private final AmountDetailEntityDao amountDetailEntityDao;
    private final GradeDetailsEntityDao gradeDetailsEntityDao;
    private final QAEntityDao qAEntityDao;
    private final WithdrawAmountEntityDao withdrawAmountEntityDao;
    private final WithdrawDetailEntityDao withdrawDetailEntityDao;

    /**
     * daoConfigMap must hold an entry for all five DAO classes; otherwise get returns null and
     * clone throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the shared config in daoConfigMap.
        amountDetailEntityDaoConfig = daoConfigMap.get(AmountDetailEntityDao.class).clone();
        amountDetailEntityDaoConfig.initIdentityScope(type);

        gradeDetailsEntityDaoConfig = daoConfigMap.get(GradeDetailsEntityDao.class).clone();
        gradeDetailsEntityDaoConfig.initIdentityScope(type);

        qAEntityDaoConfig = daoConfigMap.get(QAEntityDao.class).clone();
        qAEntityDaoConfig.initIdentityScope(type);

        withdrawAmountEntityDaoConfig = daoConfigMap.get(WithdrawAmountEntityDao.class).clone();
        withdrawAmountEntityDaoConfig.initIdentityScope(type);

        withdrawDetailEntityDaoConfig = daoConfigMap.get(WithdrawDetailEntityDao.class).clone();
        withdrawDetailEntityDaoConfig.initIdentityScope(type);

        amountDetailEntityDao = new AmountDetailEntityDao(amountDetailEntityDaoConfig, this);
        gradeDetailsEntityDao = new GradeDetailsEntityDao(gradeDetailsEntityDaoConfig, this);
        qAEntityDao = new QAEntityDao(qAEntityDaoConfig, this);
        withdrawAmountEntityDao = new WithdrawAmountEntityDao(withdrawAmountEntityDaoConfig, this);
        withdrawDetailEntityDao = new WithdrawDetailEntityDao(withdrawDetailEntityDaoConfig, this);

        // registerDao maps the entity class to its DAO, which the base session's generic insert,
        // update, delete and load methods look up by the entity's class.
        registerDao(AmountDetailEntity.class, amountDetailEntityDao);
        registerDao(GradeDetailsEntity.class, gradeDetailsEntityDao);
        registerDao(QAEntity.class, qAEntityDao);
        registerDao(WithdrawAmountEntity.class, withdrawAmountEntityDao);
        registerDao(WithdrawDetailEntity.class, withdrawDetailEntityDao);
    }

    /**
     * After clear, loading a row builds a new object instead of returning one cached earlier, so
     * unsaved changes made to old objects are no longer seen by new loads.
     */
    public void clear() {
        amountDetailEntityDaoConfig.clearIdentityScope();
        gradeDetailsEntityDaoConfig.clearIdentityScope();
        qAEntityDaoConfig.clearIdentityScope();
        withdrawAmountEntityDaoConfig.clearIdentityScope();
        withdrawDetailEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls share its identity
     * scope.
     */
    public AmountDetailEntityDao getAmountDetailEntityDao() {
        return amountDetailEntityDao;
    }

    public GradeDetailsEntityDao getGradeDetailsEntityDao() {
        return gradeDetailsEntityDao;
    }

    public QAEntityDao getQAEntityDao() {
        return qAEntityDao;
    }

    public WithdrawAmountEntityDao getWithdrawAmountEntityDao() {
        return withdrawAmountEntityDao;
    }

    public WithdrawDetailEntityDao getWithdrawDetailEntityDao() {
        return withdrawDetailEntityDao;
    }

}
