package green.dao.jiaping;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TIME_POINT".
 */
public class TimePointDao extends AbstractDao<TimePoint, Long> {

    public static final String TABLENAME = "TIME_POINT";

    /**
     * Properties of entity TimePoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions. bindValues binds at ordinal + 1 and readEntity
         * reads at offset + ordinal, so a new column has to keep the same order here, in
         * createTable and in both of those.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time_id = new Property(1, long.class, "time_id", false, "TIME_ID");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Begin_time = new Property(3, String.class, "begin_time", false, "BEGIN_TIME");
        public final static Property End_time = new Property(4, String.class, "end_time", false, "END_TIME");
    }

    private DaoSession daoSession;

    public TimePointDao(DaoConfig config) {
        super(config);
    }

    public TimePointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An "INTEGER PRIMARY KEY" column is SQLite's rowid, so an insert with _id left NULL gets
        // a new key. TIME_ID is NOT NULL because the field is a primitive long.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_POINT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TIME_ID\" INTEGER NOT NULL ," +
                "\"DESCRIPTION\" TEXT," +
                "\"BEGIN_TIME\" TEXT," +
                "\"END_TIME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_POINT\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TimePoint entity) {
        // The statement is reused. A null field skips its bind, so without clearing it would keep
        // the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Left unbound for a new entity, which binds NULL and lets SQLite pick the key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime_id());
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        String begin_time = entity.getBegin_time();
        if (begin_time != null) {
            stmt.bindString(4, begin_time);
        }
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(5, end_time);
        }
    }

    @Override
    protected void attachEntity(TimePoint entity) {
        super.attachEntity(entity);
        // Without the session, getGlucoseRanges on an entity loaded here would throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected TimePoint readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, so a query that joins
        // other columns first can still read it. TIME_ID needs no null check because the column is
        // NOT NULL.
        return new TimePoint(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected void readEntity(Cursor cursor, TimePoint entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime_id(cursor.getLong(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBegin_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnd_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(TimePoint entity, long rowId) {
        // For this table the rowid is the _id, so the insert's rowId is the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(TimePoint entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
