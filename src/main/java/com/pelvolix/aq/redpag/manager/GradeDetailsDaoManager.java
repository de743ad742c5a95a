/*
 * Static helpers over GradeDetailsEntityDao that insert rows, list all rows and list the rows
 * whose currentGrade is in a given set, each through DBManager's sessions. Every exception is
 * caught: insert then does nothing and the queries return a new empty list, so callers never
 * receive null.
 */
package com.pelvolix.aq.redpag.manager;

import com.pelvolix.aq.redpag.entity.GradeDetailsEntity;
import com.pelvolix.aq.redpag.greendao.GradeDetailsEntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Static wrappers over the GradeDetailsEntity DAO.
 */
public class GradeDetailsDaoManager {

    /**
     * A null entity is ignored, and insert failures are swallowed without any signal.
     */
    public static void insert(GradeDetailsEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            DBManager.getInstance().getWriteDaoSession().getGradeDetailsEntityDao().insert(entity);
        } catch (Exception e) {

        }
    }

    public static List<GradeDetailsEntity> queryList() {

        // No ordering is applied; on failure this returns an empty list.
        try {
            return DBManager.getInstance().getReadDaoSession().getGradeDetailsEntityDao().queryBuilder()
                    .list();
        } catch (Exception e) {
            return new ArrayList<GradeDetailsEntity>();
        }
    }

    /**
     * Rows whose currentGrade is one of the given grades (as text; the column's integer affinity
     * compares them as numbers).
     */
    public static List<GradeDetailsEntity> getWhereCurrentGrade(String[] grades) {

        // The cast passes the array as the varargs list, one value per grade, rather than as a
        // single array value.
        try {
            return DBManager.getInstance().getReadDaoSession().getGradeDetailsEntityDao().queryBuilder()
                    .where(GradeDetailsEntityDao.Properties.CurrentGrade.in((Object[]) grades))
                    .list();
        } catch (Exception e) {
            return new ArrayList<GradeDetailsEntity>();
        }
    }

}
