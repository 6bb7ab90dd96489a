package green.dao.jiaping;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "TIME_POINT": a meal time of the day (begin and end "HH:mm:ss") with the
 * glucose ranges that hold for it.
 */
public class TimePoint implements Serializable {

    /**
     * Null until the row is inserted; updateKeyAfterInsert then sets it to the new row id.
     */
    private Long id;
    /**
     * The ranges are looked up by this value, not by id, so it has to match the ranges' time point
     * for getGlucoseRanges to find them.
     */
    @Expose
    private long time_id;
    @Expose
    private String description;
    @Expose
    private String begin_time;
    @Expose
    private String end_time;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null means not read yet; once set, it stays set until resetGlucoseRanges.
     */
    private List<GlucoseRange> glucoseRanges;

    public TimePoint() {
    }

    public TimePoint(Long id, long time_id, String description, String begin_time, String end_time) {
        this.id = id;
        this.time_id = time_id;
        this.description = description;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime_id() {
        return time_id;
    }

    public void setTime_id(long time_id) {
        this.time_id = time_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * The ranges whose time_point is this time_id, read from the database on first access. An
     * entity that never was in the database (or came out of a Bundle before this was read) has
     * none to read.
     */
    public List<GlucoseRange> getGlucoseRanges() {
        if (glucoseRanges == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. Only the first list
            // stored is kept, and every caller then returns that same list.
            List<GlucoseRange> glucoseRangesNew = daoSession.getGlucoseRangeDao()._queryTimePoint_GlucoseRanges(time_id);
            synchronized (this) {
                if (glucoseRanges == null) {
                    glucoseRanges = glucoseRangesNew;
                }
            }
        }
        return glucoseRanges;
    }

    /** Resets the ranges read before, so that the next access reads them from the database again. */
    public synchronized void resetGlucoseRanges() {
        glucoseRanges = null;
    }
}
