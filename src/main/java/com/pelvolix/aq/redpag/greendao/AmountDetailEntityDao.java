/*
 * Maps AmountDetailEntity to the AMOUNT_DETAIL_ENTITY table. createTable and dropTable run the
 * DDL; the two bindValues overloads copy an entity into a prepared statement for insert or update;
 * readEntity and readKey copy a cursor row back. Column positions are fixed throughout: id 0,
 * amount 1, title 2 and time 3 in cursors, and one higher as bind indexes because SQLite binds
 * from 1. After an insert, greenDAO passes the new row id to updateKeyAfterInsert, which stores it
 * on the entity.
 */
package com.pelvolix.aq.redpag.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvolix.aq.redpag.entity.AmountDetailEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AMOUNT_DETAIL_ENTITY".
 */
public class AmountDetailEntityDao extends AbstractDao<AmountDetailEntity, Long> {

    public static final String TABLENAME = "AMOUNT_DETAIL_ENTITY";

    /**
     * Properties of entity AmountDetailEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which matches the cursor column offset; the last is
         * the SQL column name, so the id column is _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, String.class, "amount", false, "AMOUNT");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    public AmountDetailEntityDao(DaoConfig config) {
        super(config);
    }

    public AmountDetailEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false it fails if the table is there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AMOUNT_DETAIL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AMOUNT\" TEXT," + // 1: amount
                "\"TITLE\" TEXT," + // 2: title
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AMOUNT_DETAIL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AmountDetailEntity entity) {
        // Statements are reused and a null field skips its bind, so without clearing, a value from
        // the previous entity would stay bound in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null it is left unbound, which SQLite treats as NULL, so SQLite picks a
            // new AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(2, amount);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AmountDetailEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(2, amount);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so id is at offset plus
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AmountDetailEntity readEntity(Cursor cursor, int offset) {
        AmountDetailEntity entity = new AmountDetailEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // amount
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AmountDetailEntity entity, int offset) {
        // Refreshes an existing object in place; NULL columns become null fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AmountDetailEntity entity, long rowId) {
        // For example, inserting an entity with a null id that becomes row 7 leaves getId()
        // returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AmountDetailEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AmountDetailEntity entity) {
        // This needs a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows from entities.
        return true;
    }

}
