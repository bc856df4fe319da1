/*
 * Reads, writes and soft-deletes the persons of a trip through the database adapter. Deleted rows
 * stay in the table but no longer appear in getPersons.
 */
package org.tallania.travel.money.adapter.db.dao;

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
        // Maps each person's uuid to their name, sorted by name, and skips rows whose isDelete
        // flag is set.
        return dbAdapter.queryMap("select uuid, name from persons where group_uuid = ? and isDelete = 0 order by name", groupUuid);
    }

    public void save(String uuid, String name, String groupUuid) {
        // The caller supplies the uuid, so the caller decides whether this is a new person or an
        // existing key.
        dbAdapter.replace("persons", "uuid, name, group_uuid", uuid, name, groupUuid);
    }

    public void delete(String uuid) {
        dbAdapter.markDeleted("persons", uuid);
    }
}
