/*
 * Maps GradeDetailsEntity objects to rows of the GRADE_DETAILS_ENTITY SQLite table through the
 * hooks that greenDAO's AbstractDao calls for inserts, loads and updates. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity's fields into a
 * prepared statement as parameters 1 to 4, and readKey and both readEntity methods read them back
 * from a cursor starting at a given column offset. Column position is shared by Properties, the
 * CREATE TABLE text, the bind indices (position plus one) and the cursor offsets, so moving or
 * adding a column means changing all four together. After an insert, the generated row id is
 * written back into the entity.
 */
package com.pelvolix.aq.redpag.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvolix.aq.redpag.entity.GradeDetailsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GRADE_DETAILS_ENTITY".
 */
public class GradeDetailsEntityDao extends AbstractDao<GradeDetailsEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GRADE_DETAILS_ENTITY";

    /**
     * Properties of entity GradeDetailsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its cursor offset from the start of the row and one less than
         * its bind index; ordinal 0 is the "_id" primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * currentGrade is a primitive int, so its column is NOT NULL and it is always bound.
         */
        public final static Property CurrentGrade = new Property(1, int.class, "currentGrade", false, "CURRENT_GRADE");
        public final static Property NextGrade = new Property(2, String.class, "nextGrade", false, "NEXT_GRADE");
        public final static Property RequiredLevel = new Property(3, String.class, "requiredLevel", false, "REQUIRED_LEVEL");
    }

    public GradeDetailsEntityDao(DaoConfig config) {
        super(config);
    }

    public GradeDetailsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing schema does nothing instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Under AUTOINCREMENT, an insert with a NULL _id gets a new id that SQLite never reuses,
        // even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"GRADE_DETAILS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURRENT_GRADE\" INTEGER NOT NULL ," + // 1: currentGrade
                "\"NEXT_GRADE\" TEXT," + // 2: nextGrade
                "\"REQUIRED_LEVEL\" TEXT);"); // 3: requiredLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRADE_DETAILS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GradeDetailsEntity entity) {
        // Statements are reused from one entity to the next, and a null field skips its bind;
        // without this clear, the previous entity's value would stay bound in place of NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound (NULL), so SQLite assigns the row id; a set id
        // writes to that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check is needed because the getter returns a primitive.
        stmt.bindLong(2, entity.getCurrentGrade());

        String nextGrade = entity.getNextGrade();
        if (nextGrade != null) {
            stmt.bindString(3, nextGrade);
        }

        String requiredLevel = entity.getRequiredLevel();
        if (requiredLevel != null) {
            stmt.bindString(4, requiredLevel);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GradeDetailsEntity entity) {
        // Performs the same binding as the DatabaseStatement overload, for the raw Android
        // statement; the two overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCurrentGrade());

        String nextGrade = entity.getNextGrade();
        if (nextGrade != null) {
            stmt.bindString(3, nextGrade);
        }

        String requiredLevel = entity.getRequiredLevel();
        if (requiredLevel != null) {
            stmt.bindString(4, requiredLevel);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL is tested first so that a missing id comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GradeDetailsEntity readEntity(Cursor cursor, int offset) {
        // Every column index is shifted by offset, so an entity can be read from a joined row
        // whose columns start later; with offset 4, id comes from column 4 and requiredLevel from
        // column 7.
        GradeDetailsEntity entity = new GradeDetailsEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // currentGrade
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nextGrade
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // requiredLevel
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GradeDetailsEntity entity, int offset) {
        // Refresh variant: overwrites every field of an existing entity in place, reading the same
        // offsets as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentGrade(cursor.getInt(offset + 1));
        entity.setNextGrade(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequiredLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GradeDetailsEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates and deletes find this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GradeDetailsEntity entity) {
        // A null entity gives a null key instead of throwing; hasKey below has no such check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GradeDetailsEntity entity) {
        // Becomes true once an id is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows to be updated from entities and entities to be refreshed in
        // place.
        return true;
    }

}
