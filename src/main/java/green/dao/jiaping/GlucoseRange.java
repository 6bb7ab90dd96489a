package green.dao.jiaping;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Entity mapped to table "GLUCOSE_RANGE": the glucose values from min_value to max_value (either
 * end may be open) that have the given level at a time point.
 */
public class GlucoseRange implements Serializable {

    private Long id;
    @Expose
    private long time_point;
    @Expose
    private Float min_value;
    @Expose
    private Float max_value;
    @Expose
    private String level;

    public GlucoseRange() {
    }

    public GlucoseRange(Long id, long time_point, Float min_value, Float max_value, String level) {
        this.id = id;
        this.time_point = time_point;
        this.min_value = min_value;
        this.max_value = max_value;
        this.level = level;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime_point() {
        return time_point;
    }

    public void setTime_point(long time_point) {
        this.time_point = time_point;
    }

    public Float getMin_value() {
        return min_value;
    }

    public void setMin_value(Float min_value) {
        this.min_value = min_value;
    }

    public Float getMax_value() {
        return max_value;
    }

    public void setMax_value(Float max_value) {
        this.max_value = max_value;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
