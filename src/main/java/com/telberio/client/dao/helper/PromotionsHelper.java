/*
 * Static wrappers over the Promotions DAO taken from the given session, used to load, bulk-insert
 * or delete every promotion. The public methods are synchronized on the helper class, so calls
 * made through it never overlap.
 */
package com.telberio.client.dao.helper;

import green.dao.jiaping.DaoSession;
import green.dao.jiaping.Promotions;
import green.dao.jiaping.PromotionsDao;

import java.util.List;

public class PromotionsHelper {

    private static PromotionsDao getPromotionsDao(DaoSession daoSession) {
        return daoSession.getPromotionsDao();
    }

    public static synchronized List<Promotions> loadAllPromotions(DaoSession daoSession) {
        return getPromotionsDao(daoSession).loadAll();
    }

    public static synchronized void insertPromotions(DaoSession daoSession, final List<Promotions> promotionsList) {

        // insertInTx writes the whole list in one transaction, so a failure leaves none of the
        // rows inserted.
        getPromotionsDao(daoSession).insertInTx(promotionsList);
    }


    public static synchronized void deleteAllPromotions(DaoSession daoSession) {
        getPromotionsDao(daoSession).deleteAll();
    }

}
