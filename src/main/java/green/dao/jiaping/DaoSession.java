package green.dao.jiaping;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAOs of one session, sharing its identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final TimePointDao timePointDao;
    private final GlucoseRangeDao glucoseRangeDao;
    private final PromotionsDao promotionsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each session works on a copy of the shared config, so its identity scope is its own and
        // sessions never share cached entities.
        DaoConfig timePointDaoConfig = daoConfigMap.get(TimePointDao.class).clone();
        timePointDaoConfig.initIdentityScope(type);
        DaoConfig glucoseRangeDaoConfig = daoConfigMap.get(GlucoseRangeDao.class).clone();
        glucoseRangeDaoConfig.initIdentityScope(type);
        DaoConfig promotionsDaoConfig = daoConfigMap.get(PromotionsDao.class).clone();
        promotionsDaoConfig.initIdentityScope(type);

        timePointDao = new TimePointDao(timePointDaoConfig, this);
        glucoseRangeDao = new GlucoseRangeDao(glucoseRangeDaoConfig, this);
        promotionsDao = new PromotionsDao(promotionsDaoConfig, this);

        // Maps entity classes to their DAOs, so the session's generic insert, load and delete
        // calls reach the right table.
        registerDao(TimePoint.class, timePointDao);
        registerDao(GlucoseRange.class, glucoseRangeDao);
        registerDao(Promotions.class, promotionsDao);
    }

    public TimePointDao getTimePointDao() {
        return timePointDao;
    }

    public GlucoseRangeDao getGlucoseRangeDao() {
        return glucoseRangeDao;
    }

    public PromotionsDao getPromotionsDao() {
        return promotionsDao;
    }
}
