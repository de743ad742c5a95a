package com.pelvolix.aq.redpag.manager;

import android.content.Context;

import com.pelvolix.aq.redpag.greendao.DaoMaster;
import com.pelvolix.aq.redpag.greendao.DaoSession;

/**
 * Holds the app database. init opens it (the Application calls it in onCreate); until then both
 * sessions are null and the DAO managers' try blocks turn every call into a no-op or an empty list.
 */
public class DBManager {

    private static final String DB_NAME = "aq_red_pag.db";

    private static DBManager instance;

    private DaoMaster.DevOpenHelper openHelper;

    private DaoSession daoSession;

    public static DBManager getInstance() {
        synchronized (DBManager.class) {
            if (instance == null) {
                instance = new DBManager();
            }
            return instance;
        }
    }

    /**
     * Opens the database of this context, closing any one opened before, so each call starts from
     * the given context's files.
     */
    public synchronized void init(Context context) {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
    }

    public DaoSession getWriteDaoSession() {
        return daoSession;
    }

    /**
     * The same session as getWriteDaoSession: SQLite's readable database is the writable one, and
     * one session keeps a single identity scope for rows written and read.
     */
    public DaoSession getReadDaoSession() {
        return daoSession;
    }
}
