/*
 * Holds no state; its @Inject constructor lets the injector build instances of it.
 */
package org.tallania.travel.money.service;

import javax.inject.Inject;

public class TrackerService {

    @Inject
    public TrackerService() {
    }
}
