/*
 * Static helpers that insert and list AmountDetailEntity rows through the session held by
 * DBManager, catching every exception so that callers see only a no-op or an empty list.
 */
package com.pelvolix.aq.redpag.manager;

import com.pelvolix.aq.redpag.entity.AmountDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Static wrappers over the AmountDetailEntity DAO (the account detail rows).
 */
public class AmountDetailDaoManager {

    /**
     * A null entity is ignored, and any failure, such as a session that is not yet open or an
     * SQLite error, is swallowed, so the caller cannot tell whether the row was written.
     */
    public static void insertAmount(AmountDetailEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            DBManager.getInstance().getWriteDaoSession().getAmountDetailEntityDao().insert(entity);
        } catch (Exception e) {

        }
    }

    public static List<AmountDetailEntity> queryList() {

        // No orderBy is set, so rows come back in whatever order SQLite returns them; on any
        // exception, a new empty list is returned.
        try {
            return DBManager.getInstance().getReadDaoSession().getAmountDetailEntityDao().queryBuilder()
                    .list();
        } catch (Exception e) {
            return new ArrayList<AmountDetailEntity>();
        }
    }

}
