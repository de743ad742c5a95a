/*
 * Maps QAEntity objects (question text, an integer answer and a list of option strings) to the
 * QAENTITY table for greenDAO's AbstractDao. SQLite has no list column, so OptionsConverter turns
 * the list into one TEXT value when binding and turns it back into a List when reading; the stored
 * form therefore depends entirely on that converter. Column order (id, question, answer, options)
 * is shared by Properties, createTable, the bind indices and the cursor offsets. Inserts write the
 * generated row id back into the entity.
 */
package com.pelvolix.aq.redpag.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvolix.aq.redpag.entity.QAEntity;
import com.pelvolix.aq.redpag.entity.QAEntity.OptionsConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "QAENTITY".
 */
public class QAEntityDao extends AbstractDao<QAEntity, Long> {

    public static final String TABLENAME = "QAENTITY";

    /**
     * Properties of entity QAEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
        public final static Property Answer = new Property(2, int.class, "answer", false, "ANSWER");
        /**
         * Declared as String because that is the column's database type; the entity field itself
         * is a List<String>.
         */
        public final static Property Options = new Property(3, String.class, "options", false, "OPTIONS");
    }

    /**
     * A single instance per DAO handles both directions: list to text in bindValues and text to
     * list in readEntity.
     */
    private final OptionsConverter optionsConverter = new OptionsConverter();

    public QAEntityDao(DaoConfig config) {
        super(config);
    }

    public QAEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ANSWER is NOT NULL because answer is a primitive int; QUESTION and OPTIONS accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QAENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION\" TEXT," + // 1: question
                "\"ANSWER\" INTEGER NOT NULL ," + // 2: answer
                "\"OPTIONS\" TEXT);"); // 3: options
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QAENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QAEntity entity) {
        // The statement is reused, and a null field skips its bind, so clearing first makes that
        // field NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL so that SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }
        // Always bound, because the getter returns a primitive.
        stmt.bindLong(3, entity.getAnswer());

        // A null list stays NULL in the column and reads back as null; the converter is only
        // called with non-null lists, so it never has to handle null.
        List<String> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(4, optionsConverter.convertToDatabaseValue(options));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QAEntity entity) {
        // Must bind exactly as the DatabaseStatement overload above does.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(2, question);
        }
        stmt.bindLong(3, entity.getAnswer());

        List<String> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(4, optionsConverter.convertToDatabaseValue(options));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL is checked first so that a missing id returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QAEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their position; the converter only parses non-NULL text.
        QAEntity entity = new QAEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question
                cursor.getInt(offset + 2), // answer
                cursor.isNull(offset + 3) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // options
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QAEntity entity, int offset) {
        // Overwrites all four fields of an existing entity from the cursor, using the same offsets
        // as the constructing variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.getInt(offset + 2));
        // A stored NULL becomes a null list, not an empty one.
        entity.setOptions(cursor.isNull(offset + 3) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(QAEntity entity, long rowId) {
        // Stores the new row id in the entity so that later updates and deletes target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QAEntity entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QAEntity entity) {
        // Unlike getKey, this dereferences the entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and in-place refresh of QAEntity rows.
        return true;
    }

}
