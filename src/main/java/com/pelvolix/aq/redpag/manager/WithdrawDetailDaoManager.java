/*
 * Static wrappers for the WithdrawDetailEntity table. Delete, insert and update get their DAO from
 * DBManager's write session; the queries and deleteAll use its read session. Null entities are
 * ignored and every exception is swallowed. A failed write is therefore silent, and a failed query
 * returns a new empty list that looks the same as an empty table.
 */
package com.pelvolix.aq.redpag.manager;

import com.pelvolix.aq.redpag.entity.WithdrawDetailEntity;
import com.pelvolix.aq.redpag.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDetailDaoManager {

    public static void delete(WithdrawDetailEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            DBManager.getInstance().getWriteDaoSession().getWithdrawDetailEntityDao().delete(entity);
        } catch (Exception e) {

        }
    }

    public static void insert(WithdrawDetailEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            DBManager.getInstance().getWriteDaoSession().getWithdrawDetailEntityDao().insert(entity);
        } catch (Exception e) {

        }
    }

    public static void update(WithdrawDetailEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            DBManager.getInstance().getWriteDaoSession().getWithdrawDetailEntityDao().update(entity);
        } catch (Exception e) {

        }
    }

    /**
     * The log line is written before the query runs, so it appears whether or not the query
     * succeeds.
     */
    public static List<WithdrawDetailEntity> queryList() {

        try {
            LogUtils.e("数据库", "查询成功？");
            return DBManager.getInstance().getReadDaoSession().getWithdrawDetailEntityDao().queryBuilder()
                    .list();
        } catch (Exception e) {
            return new ArrayList<WithdrawDetailEntity>();
        }
    }

    public static void deleteAll() {
        try {
            DBManager.getInstance().getReadDaoSession().getWithdrawDetailEntityDao().deleteAll();
        } catch (Exception e) {

        }
    }

    /**
     * sql and selectionArgs go unchanged to the DAO's queryRaw; any error yields an empty list.
     */
    public static List<WithdrawDetailEntity> queryRaw(String sql, String... selectionArgs) {

        try {
            return DBManager.getInstance().getReadDaoSession().getWithdrawDetailEntityDao().queryRaw(sql, selectionArgs);
        } catch (Exception e) {
            return new ArrayList<WithdrawDetailEntity>();
        }
    }

}
