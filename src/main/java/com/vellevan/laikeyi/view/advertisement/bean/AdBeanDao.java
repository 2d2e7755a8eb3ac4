/*
 * Maps AdBean to the SQLite table AD_BEAN for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes a bean into a compiled statement, and the readEntity methods turn a
 * cursor row back into a bean. Each column has one ordinal, fixed in Properties, that is used
 * three ways: as the cursor index (offset plus ordinal), as the bind index (ordinal plus one), and
 * as the column's position in CREATE TABLE. column_id is the key, and updateKeyAfterInsert copies
 * the new row id into it after an insert. An added or moved column must change in all of these
 * places together.
 */
package com.vellevan.laikeyi.view.advertisement.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AD_BEAN".
*/
public class AdBeanDao extends AbstractDao<AdBean, Long> {

    /**
     * Table name exposed to greenDAO. createTable and dropTable spell the same name as a quoted
     * literal, so a rename must change every place.
     */
    public static final String TABLENAME = "AD_BEAN";

    /**
     * Properties of entity AdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, with the primary key flag true, maps to column _id. Each ordinal is the
         * cursor index relative to offset and is one less than the bind index. For example, Title
         * has ordinal 14, is bound at 15 and is read from offset + 14.
         */
        public final static Property Column_id = new Property(0, long.class, "column_id", true, "_id");
        public final static Property D_type = new Property(1, int.class, "d_type", false, "D_TYPE");
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        public final static Property Img_url = new Property(3, String.class, "img_url", false, "IMG_URL");
        public final static Property Info_description = new Property(4, String.class, "info_description", false, "INFO_DESCRIPTION");
        public final static Property Info_id = new Property(5, int.class, "info_id", false, "INFO_ID");
        public final static Property Info_img_url = new Property(6, String.class, "info_img_url", false, "INFO_IMG_URL");
        public final static Property Info_link_url = new Property(7, String.class, "info_link_url", false, "INFO_LINK_URL");
        public final static Property Info_recommend = new Property(8, int.class, "info_recommend", false, "INFO_RECOMMEND");
        public final static Property Info_sort_no = new Property(9, int.class, "info_sort_no", false, "INFO_SORT_NO");
        public final static Property Info_title = new Property(10, String.class, "info_title", false, "INFO_TITLE");
        public final static Property Info_top = new Property(11, int.class, "info_top", false, "INFO_TOP");
        public final static Property Link_url = new Property(12, String.class, "link_url", false, "LINK_URL");
        public final static Property Sort_no = new Property(13, int.class, "sort_no", false, "SORT_NO");
        public final static Property Title = new Property(14, String.class, "title", false, "TITLE");
        public final static Property Seq = new Property(15, String.class, "seq", false, "SEQ");
        public final static Property Func_id = new Property(16, String.class, "func_id", false, "FUNC_ID");
        public final static Property QueryType = new Property(17, String.class, "queryType", false, "QUERY_TYPE");
        public final static Property Duration = new Property(18, long.class, "duration", false, "DURATION");
        public final static Property EndDate = new Property(19, long.class, "endDate", false, "END_DATE");
        public final static Property LastUpdateDate = new Property(20, long.class, "lastUpdateDate", false, "LAST_UPDATE_DATE");
        public final static Property Image = new Property(21, byte[].class, "image", false, "IMAGE");
    }


    public AdBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table. With false, SQLite raises an error if AD_BEAN already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id itself. Columns
        // for primitive fields are NOT NULL because the bean cannot hold null there. TEXT and BLOB
        // columns accept NULL to match null Strings and a null image.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: column_id
                "\"D_TYPE\" INTEGER NOT NULL ," + // 1: d_type
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"IMG_URL\" TEXT," + // 3: img_url
                "\"INFO_DESCRIPTION\" TEXT," + // 4: info_description
                "\"INFO_ID\" INTEGER NOT NULL ," + // 5: info_id
                "\"INFO_IMG_URL\" TEXT," + // 6: info_img_url
                "\"INFO_LINK_URL\" TEXT," + // 7: info_link_url
                "\"INFO_RECOMMEND\" INTEGER NOT NULL ," + // 8: info_recommend
                "\"INFO_SORT_NO\" INTEGER NOT NULL ," + // 9: info_sort_no
                "\"INFO_TITLE\" TEXT," + // 10: info_title
                "\"INFO_TOP\" INTEGER NOT NULL ," + // 11: info_top
                "\"LINK_URL\" TEXT," + // 12: link_url
                "\"SORT_NO\" INTEGER NOT NULL ," + // 13: sort_no
                "\"TITLE\" TEXT," + // 14: title
                "\"SEQ\" TEXT," + // 15: seq
                "\"FUNC_ID\" TEXT," + // 16: func_id
                "\"QUERY_TYPE\" TEXT," + // 17: queryType
                "\"DURATION\" INTEGER NOT NULL ," + // 18: duration
                "\"END_DATE\" INTEGER NOT NULL ," + // 19: endDate
                "\"LAST_UPDATE_DATE\" INTEGER NOT NULL ," + // 20: lastUpdateDate
                "\"IMAGE\" BLOB);"); // 21: image
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table succeeds instead of raising an
        // error; DaoMaster's upgrade path relies on that.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdBean entity) {
        // Compiled statements are reused. Clearing first resets every slot to NULL, so a null
        // String or a null image leaves its slot NULL instead of keeping the previous bean's
        // value.
        stmt.clearBindings();
        // column_id is bound at index 1 like any other long, so the stored key is whatever the
        // bean holds when the statement runs.
        stmt.bindLong(1, entity.getColumn_id());
        stmt.bindLong(2, entity.getD_type());
        stmt.bindLong(3, entity.getId());
 
        // Nullable fields are bound only when non-null; a null img_url leaves slot 4 at the NULL
        // set by clearBindings.
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(4, img_url);
        }
 
        String info_description = entity.getInfo_description();
        if (info_description != null) {
            stmt.bindString(5, info_description);
        }
        stmt.bindLong(6, entity.getInfo_id());
 
        String info_img_url = entity.getInfo_img_url();
        if (info_img_url != null) {
            stmt.bindString(7, info_img_url);
        }
 
        String info_link_url = entity.getInfo_link_url();
        if (info_link_url != null) {
            stmt.bindString(8, info_link_url);
        }
        stmt.bindLong(9, entity.getInfo_recommend());
        stmt.bindLong(10, entity.getInfo_sort_no());
 
        String info_title = entity.getInfo_title();
        if (info_title != null) {
            stmt.bindString(11, info_title);
        }
        stmt.bindLong(12, entity.getInfo_top());
 
        String link_url = entity.getLink_url();
        if (link_url != null) {
            stmt.bindString(13, link_url);
        }
        stmt.bindLong(14, entity.getSort_no());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }
 
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(16, seq);
        }
 
        String func_id = entity.getFunc_id();
        if (func_id != null) {
            stmt.bindString(17, func_id);
        }
 
        String queryType = entity.getQueryType();
        if (queryType != null) {
            stmt.bindString(18, queryType);
        }
        stmt.bindLong(19, entity.getDuration());
        stmt.bindLong(20, entity.getEndDate());
        stmt.bindLong(21, entity.getLastUpdateDate());
 
        // Slot 22 is the last one, matching the 22 columns of CREATE TABLE. A null image leaves
        // the IMAGE column NULL.
        byte[] image = entity.getImage();
        if (image != null) {
            stmt.bindBlob(22, image);
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, written against greenDAO's Database
     * abstraction. The two must keep identical indexes, or rows written through one path will
     * differ from rows written through the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getColumn_id());
        stmt.bindLong(2, entity.getD_type());
        stmt.bindLong(3, entity.getId());
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(4, img_url);
        }
 
        String info_description = entity.getInfo_description();
        if (info_description != null) {
            stmt.bindString(5, info_description);
        }
        stmt.bindLong(6, entity.getInfo_id());
 
        String info_img_url = entity.getInfo_img_url();
        if (info_img_url != null) {
            stmt.bindString(7, info_img_url);
        }
 
        String info_link_url = entity.getInfo_link_url();
        if (info_link_url != null) {
            stmt.bindString(8, info_link_url);
        }
        stmt.bindLong(9, entity.getInfo_recommend());
        stmt.bindLong(10, entity.getInfo_sort_no());
 
        String info_title = entity.getInfo_title();
        if (info_title != null) {
            stmt.bindString(11, info_title);
        }
        stmt.bindLong(12, entity.getInfo_top());
 
        String link_url = entity.getLink_url();
        if (link_url != null) {
            stmt.bindString(13, link_url);
        }
        stmt.bindLong(14, entity.getSort_no());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }
 
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(16, seq);
        }
 
        String func_id = entity.getFunc_id();
        if (func_id != null) {
            stmt.bindString(17, func_id);
        }
 
        String queryType = entity.getQueryType();
        if (queryType != null) {
            stmt.bindString(18, queryType);
        }
        stmt.bindLong(19, entity.getDuration());
        stmt.bindLong(20, entity.getEndDate());
        stmt.bindLong(21, entity.getLastUpdateDate());
 
        byte[] image = entity.getImage();
        if (image != null) {
            stmt.bindBlob(22, image);
        }
    }

    @Override
    public Long getKey(AdBean entity) {
        // A null entity gives a null key. Otherwise column_id is boxed to Long, so a bean built
        // with the no-argument constructor yields key 0.
        if(entity != null) {
            return entity.getColumn_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdBean entity) {
        // Every call throws. The key is a primitive long, so there is no null state from which to
        // tell whether a key has been set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class that an AdBean can be changed in place. updateKeyAfterInsert
        // and the setter-based readEntity below depend on that.
        return true;
    }
    
    @Override
    public AdBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column, which lets one row hold several entities
        // side by side; with offset 0, title comes from column 14 and image from column 21.
        // Nullable columns are checked with isNull first, so SQL NULL comes back as Java null.
        // Primitive columns are read directly because the schema declares them NOT NULL.
        AdBean entity = new AdBean( //
            cursor.getLong(offset + 0), // column_id
            cursor.getInt(offset + 1), // d_type
            cursor.getInt(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img_url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // info_description
            cursor.getInt(offset + 5), // info_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // info_img_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // info_link_url
            cursor.getInt(offset + 8), // info_recommend
            cursor.getInt(offset + 9), // info_sort_no
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // info_title
            cursor.getInt(offset + 11), // info_top
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // link_url
            cursor.getInt(offset + 13), // sort_no
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // title
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // seq
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // func_id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // queryType
            cursor.getLong(offset + 18), // duration
            cursor.getLong(offset + 19), // endDate
            cursor.getLong(offset + 20), // lastUpdateDate
            cursor.isNull(offset + 21) ? null : cursor.getBlob(offset + 21) // image
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdBean entity, int offset) {
        // Overwrites every field of an existing bean, key included, from the same column
        // positions, so a cached instance is refreshed rather than replaced.
        entity.setColumn_id(cursor.getLong(offset + 0));
        entity.setD_type(cursor.getInt(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setImg_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfo_description(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInfo_id(cursor.getInt(offset + 5));
        entity.setInfo_img_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInfo_link_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInfo_recommend(cursor.getInt(offset + 8));
        entity.setInfo_sort_no(cursor.getInt(offset + 9));
        entity.setInfo_title(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInfo_top(cursor.getInt(offset + 11));
        entity.setLink_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSort_no(cursor.getInt(offset + 13));
        entity.setTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSeq(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFunc_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setQueryType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDuration(cursor.getLong(offset + 18));
        entity.setEndDate(cursor.getLong(offset + 19));
        entity.setLastUpdateDate(cursor.getLong(offset + 20));
        entity.setImage(cursor.isNull(offset + 21) ? null : cursor.getBlob(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AdBean entity, long rowId) {
        // rowId is the value SQLite assigned to the new row, which for an INTEGER PRIMARY KEY
        // column equals _id. For example, an insert that returns 42 leaves the bean with column_id
        // 42, and 42 is also returned as the key.
        entity.setColumn_id(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the entity's first column, offset + 0, the same column readEntity maps
        // to column_id.
        return cursor.getLong(offset + 0);
    }    
    
}
