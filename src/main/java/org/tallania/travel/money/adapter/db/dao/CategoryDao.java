package org.tallania.travel.money.adapter.db.dao;

import javax.inject.Inject;

import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;
import org.tallania.travel.money.beans.CategoryType;

public class CategoryDao {

    private final TravelMoneyDbAdapter dbAdapter;

    @Inject
    public CategoryDao(TravelMoneyDbAdapter dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    public String getUuid(CategoryType type) {
        return dbAdapter.queryString("select uuid from categories where type = ? and isDelete = 0 order by _id",
                String.valueOf(type.getId()));
    }
}
