/*
 * Maps WithdrawAmountEntity objects to the WITHDRAW_AMOUNT_ENTITY table for greenDAO's
 * AbstractDao; of its eight columns, only id, title and amount can be NULL. id and itemType go
 * through getters and setters, while title, type, withdrawLevel, withdrawGrade, amount and
 * isWithdraw are read and assigned as fields, so those fields must stay reachable from this
 * package. The boolean isWithdraw has no SQLite type of its own and is stored as INTEGER 1 or 0.
 * Column order is shared by Properties, createTable, the bind indices and the cursor offsets, and
 * inserts write the generated row id back into the entity.
 */
package com.pelvolix.aq.redpag.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvolix.aq.redpag.entity.WithdrawAmountEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WITHDRAW_AMOUNT_ENTITY".
 */
public class WithdrawAmountEntityDao extends AbstractDao<WithdrawAmountEntity, Long> {

    public static final String TABLENAME = "WITHDRAW_AMOUNT_ENTITY";

    /**
     * Properties of entity WithdrawAmountEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * itemType, type, withdrawLevel and withdrawGrade are primitive ints, so each maps to an
         * INTEGER NOT NULL column.
         */
        public final static Property ItemType = new Property(1, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property WithdrawLevel = new Property(4, int.class, "withdrawLevel", false, "WITHDRAW_LEVEL");
        public final static Property WithdrawGrade = new Property(5, int.class, "withdrawGrade", false, "WITHDRAW_GRADE");
        public final static Property Amount = new Property(6, String.class, "amount", false, "AMOUNT");
        /**
         * Declared boolean here, but held as an INTEGER column of 0 or 1.
         */
        public final static Property IsWithdraw = new Property(7, boolean.class, "isWithdraw", false, "IS_WITHDRAW");
    }

    public WithdrawAmountEntityDao(DaoConfig config) {
        super(config);
    }

    public WithdrawAmountEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order in this statement fixes the bind indices 1 to 8 and the cursor offsets 0 to
        // 7 used below.
        db.execSQL("CREATE TABLE " + constraint + "\"WITHDRAW_AMOUNT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 1: itemType
                "\"TITLE\" TEXT," + // 2: title
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"WITHDRAW_LEVEL\" INTEGER NOT NULL ," + // 4: withdrawLevel
                "\"WITHDRAW_GRADE\" INTEGER NOT NULL ," + // 5: withdrawGrade
                "\"AMOUNT\" TEXT," + // 6: amount
                "\"IS_WITHDRAW\" INTEGER NOT NULL );"); // 7: isWithdraw
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WITHDRAW_AMOUNT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WithdrawAmountEntity entity) {
        // The statement is reused, and a null title or amount skips its bind, so clearing first
        // leaves those parameters NULL instead of the previous row's values.
        stmt.clearBindings();

        // A null id stays unbound, so SQLite assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemType());

        // Read as a field, not through a getter.
        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
        // The int fields are bound with no null check, because they are primitives; bindLong
        // widens each int to long.
        stmt.bindLong(4, entity.type);
        stmt.bindLong(5, entity.withdrawLevel);
        stmt.bindLong(6, entity.withdrawGrade);

        String amount = entity.amount;
        if (amount != null) {
            stmt.bindString(7, amount);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.isWithdraw ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WithdrawAmountEntity entity) {
        // Must bind exactly as the DatabaseStatement overload above does.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemType());

        String title = entity.title;
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.type);
        stmt.bindLong(5, entity.withdrawLevel);
        stmt.bindLong(6, entity.withdrawGrade);

        String amount = entity.amount;
        if (amount != null) {
            stmt.bindString(7, amount);
        }
        stmt.bindLong(8, entity.isWithdraw ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL is checked first so that a missing id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WithdrawAmountEntity readEntity(Cursor cursor, int offset) {
        // isWithdraw loads as true for any non-zero value; a row holding 2 loads as true and is
        // written back as 1 on the next update.
        WithdrawAmountEntity entity = new WithdrawAmountEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // itemType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.getInt(offset + 3), // type
                cursor.getInt(offset + 4), // withdrawLevel
                cursor.getInt(offset + 5), // withdrawGrade
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // amount
                cursor.getShort(offset + 7) != 0 // isWithdraw
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WithdrawAmountEntity entity, int offset) {
        // Refresh variant: sets every field of an existing entity, some through setters and the
        // rest as direct field assignments.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemType(cursor.getInt(offset + 1));
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.type = cursor.getInt(offset + 3);
        entity.withdrawLevel = cursor.getInt(offset + 4);
        entity.withdrawGrade = cursor.getInt(offset + 5);
        entity.amount = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        // Uses the same non-zero test as the constructing readEntity.
        entity.isWithdraw = cursor.getShort(offset + 7) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(WithdrawAmountEntity entity, long rowId) {
        // Stores the new row id in the entity so that later updates and deletes target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WithdrawAmountEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WithdrawAmountEntity entity) {
        // Dereferences the entity, so a null argument throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and in-place refresh of these rows.
        return true;
    }

}
