/*
 * Callback that receives each freshly fetched promotions list.
 */
package com.telberio.client.promotions;

import green.dao.jiaping.Promotions;

import java.util.List;

public interface PromotionsCallback {
    void onPromotionsLoaded(List<Promotions> promotions);
}
