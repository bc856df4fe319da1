/*
 * Reads the home currency code from the preferences under the name home_currency. A fresh install
 * reads USD in the tests.
 */
package org.tallania.travel.money.service;

import javax.inject.Inject;

import org.tallania.travel.money.adapter.db.dao.PreferenceDao;

public class CurrencyService {

    private final PreferenceDao preferenceDao;

    @Inject
    public CurrencyService(PreferenceDao preferenceDao) {
        this.preferenceDao = preferenceDao;
    }

    public String getHomeCurrency() {
        return preferenceDao.get("home_currency");
    }
}
