/*
 * Holds no state; its @Inject constructor lets the injector build instances of it.
 */
package org.tallania.travel.money.sync;

import javax.inject.Inject;

public class SyncAccountService {

    @Inject
    public SyncAccountService() {
    }
}
