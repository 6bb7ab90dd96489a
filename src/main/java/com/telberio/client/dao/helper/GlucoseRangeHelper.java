/*
 * Static wrappers over the GlucoseRange DAO taken from the given session, used to load,
 * bulk-insert or delete every range. The public methods are synchronized on the helper class, so
 * calls made through it do not overlap.
 */
package com.telberio.client.dao.helper;

import green.dao.jiaping.DaoSession;
import green.dao.jiaping.GlucoseRange;
import green.dao.jiaping.GlucoseRangeDao;

import java.util.List;

public class GlucoseRangeHelper {

    private static GlucoseRangeDao getGlucoseRangeDao(DaoSession daoSession) {
        return daoSession.getGlucoseRangeDao();
    }

    public static synchronized List<GlucoseRange> loadAllGlucoseRanges(DaoSession daoSession) {
        return getGlucoseRangeDao(daoSession).loadAll();
    }

    public static synchronized void insertGlucoseRanges(DaoSession daoSession, final List<GlucoseRange> glucoseRangeList) {

        // insertInTx writes the whole list in one transaction, so a failure leaves none of the
        // rows inserted.
        getGlucoseRangeDao(daoSession).insertInTx(glucoseRangeList);
    }


    public static synchronized void deleteAllGlucoseRanges(DaoSession daoSession) {
        getGlucoseRangeDao(daoSession).deleteAll();
    }

}
