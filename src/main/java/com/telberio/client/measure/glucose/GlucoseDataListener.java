/*
 * Callbacks that GlucoseDataManager invokes on its registered listeners when time points or
 * glucose ranges load or fail to load.
 */
package com.telberio.client.measure.glucose;

import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.TimePoint;

import java.util.List;

public interface GlucoseDataListener {
	void onTimePointsLoaded(List<TimePoint> result);
	void onTimePointsError();
	void onGlucoseRangesLoaded(List<GlucoseRange> result);
	void onGlucoseRangesError();

}
