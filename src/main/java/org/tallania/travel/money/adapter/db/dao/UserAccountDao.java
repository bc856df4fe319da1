/*
 * Holds no state; its @Inject constructor lets the injector build instances of it.
 */
package org.tallania.travel.money.adapter.db.dao;

import javax.inject.Inject;

public class UserAccountDao {

    @Inject
    public UserAccountDao() {
    }
}
