/*
 * Maps SystemMsgBean to the SYSTEM_MSG_BEAN table for greenDAO. The bindValues methods write the
 * six fields into statement parameters 1 to 6. The readEntity methods read cursor columns offset
 * to offset+5. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the
 * read offsets must all list the columns in the same order. AbstractDao calls these methods during
 * insert, update, load and query, and calls updateKeyAfterInsert once an insert returns a row id.
 */
package com.dalvenex.forum.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvenex.forum.greendao.Entity.SystemMsgBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYSTEM_MSG_BEAN".
 */
public class SystemMsgBeanDao extends AbstractDao<SystemMsgBean, Long> {

    public static final String TABLENAME = "SYSTEM_MSG_BEAN";

    /**
     * Properties of entity SystemMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table, and each columnName is what
         * QueryBuilder conditions use. For example, Click.eq("0") compares the CLICK column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Test3 = new Property(3, String.class, "test3", false, "TEST3");
        public final static Property CustomContentString = new Property(4, String.class, "customContentString", false, "CUSTOM_CONTENT_STRING");
        public final static Property Click = new Property(5, String.class, "click", false, "CLICK");
    }

    public SystemMsgBeanDao(DaoConfig config) {
        super(config);
    }

    public SystemMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeat call does nothing instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row for a new message.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MSG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"TEST3\" TEXT," + // 3: test3
                "\"CUSTOM_CONTENT_STRING\" TEXT," + // 4: customContentString
                "\"CLICK\" TEXT);"); // 5: click
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMsgBean entity) {
        // Prepared statements are reused across entities. Clearing first makes any field skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, and so NULL, which makes SQLite assign the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String time = entity.getTime();
        // Each null field is left as SQL NULL, and readEntity turns that back into Java null.
        if (time != null) {
            stmt.bindString(2, time);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String test3 = entity.getTest3();
        if (test3 != null) {
            stmt.bindString(4, test3);
        }

        String customContentString = entity.getCustomContentString();
        if (customContentString != null) {
            stmt.bindString(5, customContentString);
        }

        String click = entity.getClick();
        if (click != null) {
            stmt.bindString(6, click);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMsgBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String test3 = entity.getTest3();
        if (test3 != null) {
            stmt.bindString(4, test3);
        }

        String customContentString = entity.getCustomContentString();
        if (customContentString != null) {
            stmt.bindString(5, customContentString);
        }

        String click = entity.getClick();
        if (click != null) {
            stmt.bindString(6, click);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is non-zero when the entity's columns don't start at column 0 of the cursor, so
        // every read adds it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemMsgBean readEntity(Cursor cursor, int offset) {
        // The isNull checks turn SQL NULL into Java null, so a NULL id doesn't come back as a
        // number.
        SystemMsgBean entity = new SystemMsgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // test3
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customContentString
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // click
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMsgBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTest3(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomContentString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemMsgBean entity, long rowId) {
        // rowId is the SQLite row id of the new row, which for an INTEGER PRIMARY KEY column
        // equals _id. For example, the first insert into an empty table gives 1. The entity then
        // holds 1, so a later update or delete finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemMsgBean entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemMsgBean entity) {
        // An id of null means the message has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and refresh operate on these entities.
        return true;
    }

}
