/*
 * greenDAO mapping between ConfigBean and the CONFIG_BEAN table, keyed by the cd string instead of
 * a row id. The column order, cd then decode, is shared by Properties, the SQL, the bind indices
 * and the cursor offsets, so all four must change together.
 */
package com.vellevan.laikeyi.view.home.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vellevan.laikeyi.view.advertisement.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONFIG_BEAN".
 */
public class ConfigBeanDao extends AbstractDao<ConfigBean, String> {

    public static final String TABLENAME = "CONFIG_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 and 1 match bind positions 1 and 2 and cursor offsets +0 and +1; the true
         * flag marks Cd as the primary key.
         */
        public final static Property Cd = new Property(0, String.class, "cd", true, "CD");
        public final static Property Decode = new Property(1, String.class, "decode", false, "DECODE");
    }

    public ConfigBeanDao(DaoConfig config) {
        super(config);
    }

    public ConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is kept instead of causing an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_BEAN\" (" + //
                "\"CD\" TEXT PRIMARY KEY NOT NULL ," + // 0: cd
                "\"DECODE\" TEXT);"); // 1: decode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigBean entity) {
        // Bindings are cleared first so a reused statement does not keep an old decode. When
        // decode is null, parameter 2 stays unbound, which SQLite stores as NULL.
        stmt.clearBindings();
        // cd is bound without a null check, so it must be set on an entity before insert or
        // update.
        stmt.bindString(1, entity.getCd());
        String decode = entity.getDecode();
        if (decode != null) {
            stmt.bindString(2, decode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getCd());
        String decode = entity.getDecode();
        if (decode != null) {
            stmt.bindString(2, decode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public ConfigBean readEntity(Cursor cursor, int offset) {
        // The offset lets the columns start anywhere in a wider cursor; a NULL decode column
        // becomes null.
        return new ConfigBean(
                cursor.getString(offset + 0), // cd
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // decode
        );
    }

    @Override
    public void readEntity(Cursor cursor, ConfigBean entity, int offset) {
        entity.setCd(cursor.getString(offset + 0));
        entity.setDecode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(ConfigBean entity, long rowId) {
        // The key is cd itself, so the row id produced by the insert is not used.
        return entity.getCd();
    }

    @Override
    public String getKey(ConfigBean entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getCd() : null;
    }

    @Override
    public boolean hasKey(ConfigBean entity) {
        // An entity counts as keyed as soon as cd is set.
        return entity.getCd() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
