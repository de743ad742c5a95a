/*
 * Static wrappers for the WithdrawAmountEntity table, with the same write-session and read-session
 * split, null checks and swallowed exceptions as the detail manager. DataUtils.checkWithdrawData
 * relies on deleteAll followed by insert here to rebuild the withdrawal tier list. A failed call
 * leaves no trace beyond an empty list from the queries.
 */
package com.pelvolix.aq.redpag.manager;

import com.pelvolix.aq.redpag.entity.WithdrawAmountEntity;
import com.pelvolix.aq.redpag.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawEntityDaoManager {

    public static void delete(WithdrawAmountEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            DBManager.getInstance().getWriteDaoSession().getWithdrawAmountEntityDao().delete(entity);
        } catch (Exception e) {

        }
    }

    public static void insert(WithdrawAmountEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            DBManager.getInstance().getWriteDaoSession().getWithdrawAmountEntityDao().insert(entity);
        } catch (Exception e) {

        }
    }

    public static void update(WithdrawAmountEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            DBManager.getInstance().getWriteDaoSession().getWithdrawAmountEntityDao().update(entity);
        } catch (Exception e) {

        }
    }

    /**
     * The log line is emitted before the query, whatever its outcome.
     */
    public static List<WithdrawAmountEntity> queryList() {

        try {
            LogUtils.e("数据库", "查询成功？");
            return DBManager.getInstance().getReadDaoSession().getWithdrawAmountEntityDao().queryBuilder()
                    .list();
        } catch (Exception e) {
            return new ArrayList<WithdrawAmountEntity>();
        }
    }

    public static void deleteAll() {
        try {
            DBManager.getInstance().getReadDaoSession().getWithdrawAmountEntityDao().deleteAll();
        } catch (Exception e) {

        }
    }

    /**
     * sql and selectionArgs are handed unchanged to the DAO; errors give an empty list.
     */
    public static List<WithdrawAmountEntity> queryRaw(String sql, String... selectionArgs) {

        try {
            return DBManager.getInstance().getReadDaoSession().getWithdrawAmountEntityDao().queryRaw(sql, selectionArgs);
        } catch (Exception e) {
            return new ArrayList<WithdrawAmountEntity>();
        }
    }

}
