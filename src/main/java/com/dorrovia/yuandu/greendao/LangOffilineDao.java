/*
 * Maps LangOffiline objects to the four-column LANG_OFFILINE table for greenDAO, with the EXPR
 * text column as the primary key. bindValues writes an entity into a prepared statement in column
 * order, and readEntity and readKey read the same columns back from a cursor starting at a given
 * offset. The property ordinals, the createTable column order, the bind indices and the cursor
 * offsets must all stay aligned. Because the key is the expression string, the row id returned by
 * an insert plays no part in identity.
 */
package com.dorrovia.yuandu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrovia.yuandu.model.LangOffiline;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LANG_OFFILINE".
*/
public class LangOffilineDao extends AbstractDao<LangOffiline, String> {

    public static final String TABLENAME = "LANG_OFFILINE";

    /**
     * Properties of entity LangOffiline.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the cursor offsets in readEntity; bind indices are these plus one.
         */
        public final static Property Time = new Property(0, long.class, "time", false, "TIME");
        /**
         * The true flag marks expr as the primary key, so entities are identified by their
         * expression text.
         */
        public final static Property Expr = new Property(1, String.class, "expr", true, "EXPR");
        public final static Property Result = new Property(2, String.class, "result", false, "RESULT");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }


    public LangOffilineDao(DaoConfig config) {
        super(config);
    }
    
    public LangOffilineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement can run on every database open without failing once
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LANG_OFFILINE\" (" + //
                "\"TIME\" INTEGER NOT NULL ," + // 0: time
                "\"EXPR\" TEXT PRIMARY KEY NOT NULL ," + // 1: expr
                "\"RESULT\" TEXT," + // 2: result
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANG_OFFILINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LangOffiline entity) {
        // Clearing first makes a null expr or result leave its slot unbound (SQL NULL), instead of
        // keeping the value bound for the previous entity on this reused statement.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getTime());
 
        String expr = entity.getExpr();
        if (expr != null) {
            stmt.bindString(2, expr);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LangOffiline entity) {
        // Mirrors the DatabaseStatement version, and the two must change together when columns
        // change.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getTime());
 
        String expr = entity.getExpr();
        if (expr != null) {
            stmt.bindString(2, expr);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the DAO read the key from a wider joined row; expr sits at offset + 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public LangOffiline readEntity(Cursor cursor, int offset) {
        // TIME and TYPE are NOT NULL columns, so they are read without a null check; EXPR and
        // RESULT can be absent and map to null.
        LangOffiline entity = new LangOffiline( //
            cursor.getLong(offset + 0), // time
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // expr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // result
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LangOffiline entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructing
        // readEntity.
        entity.setTime(cursor.getLong(offset + 0));
        entity.setExpr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResult(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(LangOffiline entity, long rowId) {
        // The key is the expr value itself, so rowId is not needed.
        return entity.getExpr();
    }
    
    @Override
    public String getKey(LangOffiline entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getExpr();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LangOffiline entity) {
        // Unlike getKey, this expects a non-null entity; an entity whose expr is null counts as
        // having no key.
        return entity.getExpr() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing entities in place.
        return true;
    }
    
}
