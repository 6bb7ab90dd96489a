/*
 * Static wrappers over the TimePoint DAO taken from the given session. They load, bulk-insert or
 * delete all time points, or find one by its time id. The public methods are synchronized on the
 * helper class, so calls made through it do not overlap.
 */
package com.telberio.client.dao.helper;

import green.dao.jiaping.DaoSession;
import green.dao.jiaping.TimePoint;
import green.dao.jiaping.TimePointDao;

import java.util.List;

public class TimePointHelper {

    private static TimePointDao getTimePointDao(DaoSession daoSession) {
        return daoSession.getTimePointDao();
    }

    public static synchronized List<TimePoint> loadAllTimePoints(DaoSession daoSession) {
        return getTimePointDao(daoSession).loadAll();
    }

    public static synchronized void insertTimePoints(DaoSession daoSession, final List<TimePoint> timePointList) {

        getTimePointDao(daoSession).insertInTx(timePointList);
    }

    public static synchronized TimePoint findTimePointById(DaoSession daoSession, long id) {
        // The match is on the Time_id property rather than the row key. unique() returns null when
        // no row matches and throws if more than one row matches.
        return getTimePointDao(daoSession)
                .queryBuilder()
                .where(TimePointDao.Properties.Time_id.eq(Long.valueOf(id)))
                .build()
                .unique();
    }

    public static synchronized void deleteAllTimePoints(DaoSession daoSession) {
        getTimePointDao(daoSession).deleteAll();
    }

}
