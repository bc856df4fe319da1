package org.tallania.travel.money.adapter.db.dao;

import java.util.Map;

import javax.inject.Inject;

import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;

public class GroupingDao {

    private static final String GROUPING_ACTIVE = "grouping_active";

    private final TravelMoneyDbAdapter dbAdapter;
    private final PreferenceDao preferenceDao;

    @Inject
    public GroupingDao(TravelMoneyDbAdapter dbAdapter, PreferenceDao preferenceDao) {
        this.dbAdapter = dbAdapter;
        this.preferenceDao = preferenceDao;
    }

    public Map<String, String> getGroupings() {
        return dbAdapter.queryMap("select uuid, name from groupings where isDelete = 0 order by name");
    }

    public String getActiveUuid() {
        return preferenceDao.get(GROUPING_ACTIVE);
    }

    public void setActive(String uuid) {
        preferenceDao.set(GROUPING_ACTIVE, uuid);
    }

    /** Inserts the trip, or renames it and makes it live again. */
    public void save(String uuid, String name) {
        dbAdapter.replace("groupings", "uuid, name", uuid, name);
    }

    public void delete(String uuid) {
        dbAdapter.markDeleted("groupings", uuid);
    }
}
