package org.tallania.travel.money.adapter.db.dao;

import android.content.ContentValues;

import java.util.Map;

import javax.inject.Inject;

import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;

public class PersonDao {

    private final TravelMoneyDbAdapter dbAdapter;

    @Inject
    public PersonDao(TravelMoneyDbAdapter dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    public Map<String, String> getPersons(String groupUuid) {
        return dbAdapter.queryMap("select uuid, name from persons where group_uuid = ? and isDelete = 0 order by name", groupUuid);
    }

    public void save(String uuid, String name, String groupUuid) {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("name", name);
        values.put("group_uuid", groupUuid);
        dbAdapter.replace("persons", values);
    }

    public void delete(String uuid) {
        dbAdapter.markDeleted("persons", uuid);
    }
}
