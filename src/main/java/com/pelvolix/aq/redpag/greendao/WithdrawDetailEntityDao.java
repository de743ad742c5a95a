/*
 * Maps WithdrawDetailEntity objects to the WITHDRAW_DETAIL_ENTITY table for greenDAO's
 * AbstractDao: an id plus four nullable TEXT columns, time, withdrawCash, result and amount.
 * Because times and amounts are stored as text, queries that order or compare them do so by
 * string, so "10.5" sorts before "9.0". Column order is shared by Properties, createTable, the
 * bind indices and the cursor offsets. A null field is left unbound and stored as NULL, and
 * inserts write the generated row id back into the entity.
 */
package com.pelvolix.aq.redpag.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvolix.aq.redpag.entity.WithdrawDetailEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WITHDRAW_DETAIL_ENTITY".
 */
public class WithdrawDetailEntityDao extends AbstractDao<WithdrawDetailEntity, Long> {

    public static final String TABLENAME = "WITHDRAW_DETAIL_ENTITY";

    /**
     * Properties of entity WithdrawDetailEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Time is a String column; no date type or format is applied here.
         */
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property WithdrawCash = new Property(2, String.class, "withdrawCash", false, "WITHDRAW_CASH");
        public final static Property Result = new Property(3, String.class, "result", false, "RESULT");
        public final static Property Amount = new Property(4, String.class, "amount", false, "AMOUNT");
    }

    public WithdrawDetailEntityDao(DaoConfig config) {
        super(config);
    }

    public WithdrawDetailEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column apart from _id carries a constraint, so any field can be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WITHDRAW_DETAIL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"WITHDRAW_CASH\" TEXT," + // 2: withdrawCash
                "\"RESULT\" TEXT," + // 3: result
                "\"AMOUNT\" TEXT);"); // 4: amount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WITHDRAW_DETAIL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WithdrawDetailEntity entity) {
        // The statement is reused, so without this clear a null field would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id stays unbound, so SQLite assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each string is bound only when non-null; an empty string is bound as an empty string,
        // which stays distinct from NULL.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String withdrawCash = entity.getWithdrawCash();
        if (withdrawCash != null) {
            stmt.bindString(3, withdrawCash);
        }

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(4, result);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WithdrawDetailEntity entity) {
        // Must bind exactly as the DatabaseStatement overload above does.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String withdrawCash = entity.getWithdrawCash();
        if (withdrawCash != null) {
            stmt.bindString(3, withdrawCash);
        }

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(4, result);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL is checked first so that a missing id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WithdrawDetailEntity readEntity(Cursor cursor, int offset) {
        // Every column is read at offset plus its position; a NULL becomes null in the entity,
        // never an empty string.
        WithdrawDetailEntity entity = new WithdrawDetailEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // withdrawCash
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // result
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // amount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WithdrawDetailEntity entity, int offset) {
        // Overwrites all five fields of an existing entity in place, using the same offsets as the
        // constructing variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWithdrawCash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResult(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(WithdrawDetailEntity entity, long rowId) {
        // Stores the new row id in the entity so that later updates and deletes target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WithdrawDetailEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WithdrawDetailEntity entity) {
        // Dereferences the entity, so a null argument throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and in-place refresh of these rows.
        return true;
    }

}
