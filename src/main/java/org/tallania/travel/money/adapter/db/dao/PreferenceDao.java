/*
 * Stores named string preferences as prefName/prefValue rows and reads a single value back by its
 * name.
 */
package org.tallania.travel.money.adapter.db.dao;

import javax.inject.Inject;

import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;

public class PreferenceDao {

    private final TravelMoneyDbAdapter dbAdapter;

    @Inject
    public PreferenceDao(TravelMoneyDbAdapter dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    public String get(String name) {
        return dbAdapter.queryString("select prefValue from preferences where prefName = ?", name);
    }

    public void set(String name, String value) {
        // The name is written first, into the column that get looks up by.
        dbAdapter.replace("preferences", "prefName, prefValue", name, value);
    }
}
