/*
 * Maps UserItem to the USER_ITEM table for greenDAO. The bindValues methods write the fourteen
 * fields into statement parameters 1 to 14. The readEntity methods read cursor columns offset to
 * offset+13. The Properties ordinals, the CREATE TABLE order, the bind indexes and the read
 * offsets must all name the columns in the same order, or values land in the wrong fields.
 * AbstractDao calls these methods during insert, update, load and query. After each insert it
 * calls updateKeyAfterInsert so the entity learns its row id.
 */
package com.dalvenex.forum.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvenex.forum.greendao.Entity.UserItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ITEM".
 */
public class UserItemDao extends AbstractDao<UserItem, Long> {

    /**
     * The table name, shared by createTable, dropTable and the generated SQL.
     */
    public static final String TABLENAME = "USER_ITEM";

    /**
     * Properties of entity UserItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, marked true as the primary key. Each ordinal equals the
         * column's cursor position when offset is 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uid is the column with the UNIQUE constraint, so an eq condition on it matches at most
         * one row, unless the value searched for is NULL.
         */
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Auth = new Property(3, String.class, "auth", false, "AUTH");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property Dateline = new Property(8, String.class, "dateline", false, "DATELINE");
        public final static Property Grouptitle = new Property(9, String.class, "grouptitle", false, "GROUPTITLE");
        public final static Property Iswechat = new Property(10, String.class, "iswechat", false, "ISWECHAT");
        public final static Property Ttauth = new Property(11, String.class, "ttauth", false, "TTAUTH");
        public final static Property Tag = new Property(12, String.class, "tag", false, "TAG");
        public final static Property Password_status = new Property(13, String.class, "password_status", false, "PASSWORD_STATUS");
    }

    /**
     * This constructor has no session, so the DAO is not registered with any DaoSession.
     * DaoSession uses the two-argument form.
     */
    public UserItemDao(DaoConfig config) {
        super(config);
    }

    public UserItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeat call does nothing instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID is declared UNIQUE, so a plain insert with a uid already stored fails. An
        // insert-or-replace deletes the conflicting row and writes a new one. For example, a row
        // with _id 3 and uid "42", replaced by an entity with a null id and uid "42", leaves one
        // row whose _id is 4. _id uses AUTOINCREMENT, so ids of deleted rows are not handed out
        // again.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT UNIQUE," + // 1: uid
                "\"USERNAME\" TEXT," + // 2: username
                "\"AUTH\" TEXT," + // 3: auth
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"EMAIL\" TEXT," + // 5: email
                "\"GENDER\" TEXT," + // 6: gender
                "\"MOBILE\" TEXT," + // 7: mobile
                "\"DATELINE\" TEXT," + // 8: dateline
                "\"GROUPTITLE\" TEXT," + // 9: grouptitle
                "\"ISWECHAT\" TEXT," + // 10: iswechat
                "\"TTAUTH\" TEXT," + // 11: ttauth
                "\"TAG\" TEXT," + // 12: tag
                "\"PASSWORD_STATUS\" TEXT);"); // 13: password_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is already gone does nothing instead of
        // raising an error; DevOpenHelper relies on this during an upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserItem entity) {
        // Prepared statements are reused across entities. Clearing first makes any field skipped
        // below bind as NULL instead of keeping the previous user's value.
        stmt.clearBindings();

        // Parameter indexes start at 1, so each field binds at its column position plus one. For
        // example, id at column 0 binds to 1, and password_status at column 13 binds to 14.
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the next row id on insert.
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            // A null uid is stored as NULL. The UNIQUE constraint does not stop several rows from
            // having a NULL UID.
            stmt.bindString(2, uid);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String auth = entity.getAuth();
        if (auth != null) {
            // A null auth is stored as NULL, and a later load returns null for it.
            stmt.bindString(4, auth);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }

        String dateline = entity.getDateline();
        if (dateline != null) {
            stmt.bindString(9, dateline);
        }

        String grouptitle = entity.getGrouptitle();
        if (grouptitle != null) {
            stmt.bindString(10, grouptitle);
        }

        String iswechat = entity.getIswechat();
        if (iswechat != null) {
            stmt.bindString(11, iswechat);
        }

        String ttauth = entity.getTtauth();
        if (ttauth != null) {
            stmt.bindString(12, ttauth);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(13, tag);
        }

        String password_status = entity.getPassword_status();
        if (password_status != null) {
            stmt.bindString(14, password_status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }

        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(4, auth);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }

        String dateline = entity.getDateline();
        if (dateline != null) {
            stmt.bindString(9, dateline);
        }

        String grouptitle = entity.getGrouptitle();
        if (grouptitle != null) {
            stmt.bindString(10, grouptitle);
        }

        String iswechat = entity.getIswechat();
        if (iswechat != null) {
            stmt.bindString(11, iswechat);
        }

        String ttauth = entity.getTtauth();
        if (ttauth != null) {
            stmt.bindString(12, ttauth);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(13, tag);
        }

        String password_status = entity.getPassword_status();
        if (password_status != null) {
            stmt.bindString(14, password_status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset shifts all reads when the user columns come after
        // other columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserItem readEntity(Cursor cursor, int offset) {
        // Each isNull check maps SQL NULL to Java null. The arguments follow the constructor's
        // parameter order, which must match columns 0 to 13.
        UserItem entity = new UserItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // auth
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gender
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dateline
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // grouptitle
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // iswechat
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ttauth
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tag
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // password_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserItem entity, int offset) {
        // Fills an existing object instead of building a new one, as greenDAO does when refreshing
        // an entity that is already loaded. Every field is overwritten, including those that come
        // back null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuth(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDateline(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGrouptitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIswechat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTtauth(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPassword_status(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserItem entity, long rowId) {
        // rowId is the new row's SQLite id, which equals _id for an INTEGER PRIMARY KEY column.
        // Storing it on the entity lets the next update or delete target that row without a new
        // load.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserItem entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserItem entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and refresh be used on users.
        return true;
    }

}
