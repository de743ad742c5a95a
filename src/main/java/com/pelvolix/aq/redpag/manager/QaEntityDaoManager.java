package com.pelvolix.aq.redpag.manager;

import com.pelvolix.aq.redpag.entity.QAEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Static wrappers over the QAEntity DAO. Rows come back in insertion order, which is the play
 * order of the questions.
 */
public class QaEntityDaoManager {

    public static void insert(QAEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            DBManager.getInstance().getWriteDaoSession().getQAEntityDao().insert(entity);
        } catch (Exception e) {

        }
    }

    public static List<QAEntity> queryList() {

        try {
            return DBManager.getInstance().getReadDaoSession().getQAEntityDao().queryBuilder()
                    .list();
        } catch (Exception e) {
            return new ArrayList<QAEntity>();
        }
    }

}
