/*
 * Holds all the SQL and cursor mapping for the history tables, which share one two-column layout.
 * Each subclass only names its table and supplies newEntity, so readEntity can build the
 * subclass's own type. createTable and dropTable are static and take the table name, so DaoMaster
 * can run them for every table.
 */
package me.history1.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO base for a table of TextHistory entries (_id, TEXT).
 */
public abstract class TextHistoryDao<T extends TextHistory> extends AbstractDao<T, Long> {

    static Property id() {
        // Ordinal 0, column _id, marked as the primary key; ordinal 1 is TEXT, and the cursor
        // offsets and bind positions below follow this order.
        return new Property(0, Long.class, "id", true, "_id");
    }

    static Property text() {
        return new Property(1, String.class, "text", false, "TEXT");
    }

    public TextHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(SQLiteDatabase db, String table, boolean ifNotExists) {
        // INTEGER PRIMARY KEY makes _id SQLite's rowid, so inserting with a null id lets SQLite
        // pick the key that updateKeyAfterInsert then stores in the entity.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,\"TEXT\" TEXT);");
    }

    static void dropTable(SQLiteDatabase db, String table, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    protected abstract T newEntity(Long id, String text);

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        // The text column sits one past the key's offset; NULL in either column comes back as
        // null.
        return newEntity(readKey(cursor, offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // The statement is reused across entities; clearing first makes a null id or text bind as
        // NULL instead of keeping the previous entity's value. Positions 1 and 2 are _id and TEXT.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getText() != null) {
            stmt.bindString(2, entity.getText());
        }
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
