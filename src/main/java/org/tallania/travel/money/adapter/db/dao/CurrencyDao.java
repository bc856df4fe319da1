package org.tallania.travel.money.adapter.db.dao;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;

public class CurrencyDao {

    private final TravelMoneyDbAdapter dbAdapter;

    @Inject
    public CurrencyDao(TravelMoneyDbAdapter dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    public List<String> getCurrencies(String toCode) {
        return new ArrayList<>(dbAdapter.queryMap("select distinct fromCode, toCode from rates where toCode = ? order by fromCode",
                toCode).keySet());
    }
}
