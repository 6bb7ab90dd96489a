package green.dao.jiaping;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;

/**
 * DAO for table "GLUCOSE_RANGE".
 */
public class GlucoseRangeDao extends AbstractDao<GlucoseRange, Long> {

    public static final String TABLENAME = "GLUCOSE_RANGE";

    /**
     * Properties of entity GlucoseRange.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the cursor offsets in readEntity;
         * change all three together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time_point = new Property(1, long.class, "time_point", false, "TIME_POINT");
        public final static Property Min_value = new Property(2, Float.class, "min_value", false, "MIN_VALUE");
        public final static Property Max_value = new Property(3, Float.class, "max_value", false, "MAX_VALUE");
        public final static Property Level = new Property(4, String.class, "level", false, "LEVEL");
    }

    private Query<GlucoseRange> timePoint_GlucoseRangesQuery;

    public GlucoseRangeDao(DaoConfig config) {
        super(config);
    }

    public GlucoseRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the row id when the entity's id is
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"GLUCOSE_RANGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME_POINT\" INTEGER NOT NULL ," +
                "\"MIN_VALUE\" REAL," +
                "\"MAX_VALUE\" REAL," +
                "\"LEVEL\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLUCOSE_RANGE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GlucoseRange entity) {
        // The statement is reused, so bindings are cleared first; a null field left unbound then
        // goes in as NULL, not as the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check; time_point is primitive and the column is NOT NULL.
        stmt.bindLong(2, entity.getTime_point());
        Float min_value = entity.getMin_value();
        if (min_value != null) {
            // The Float is widened to double for binding and read back with getFloat, so values
            // round-trip at float precision.
            stmt.bindDouble(3, min_value);
        }
        Float max_value = entity.getMax_value();
        if (max_value != null) {
            stmt.bindDouble(4, max_value);
        }
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(5, level);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code reads rows
        // that have other columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected GlucoseRange readEntity(Cursor cursor, int offset) {
        // TIME_POINT is read with no null check because the column is NOT NULL.
        return new GlucoseRange(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected void readEntity(Cursor cursor, GlucoseRange entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime_point(cursor.getLong(offset + 1));
        entity.setMin_value(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setMax_value(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(GlucoseRange entity, long rowId) {
        // Stores the new row id in the entity so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(GlucoseRange entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "glucoseRanges" to-many relationship of TimePoint. */
    public List<GlucoseRange> _queryTimePoint_GlucoseRanges(long time_point) {
        // The query is built once under the DAO lock and shared; forCurrentThread gives each
        // thread its own copy, so setting the parameter does not clash.
        synchronized (this) {
            if (timePoint_GlucoseRangesQuery == null) {
                timePoint_GlucoseRangesQuery = queryBuilder()
                        .where(Properties.Time_point.eq(null))
                        .orderAsc(Properties.Id)
                        .build();
            }
        }
        Query<GlucoseRange> query = timePoint_GlucoseRangesQuery.forCurrentThread();
        // Parameter 0 is set on each call, so the list holds only this time point's rows, ordered
        // by id.
        query.setParameter(0, time_point);
        return query.list();
    }
}
