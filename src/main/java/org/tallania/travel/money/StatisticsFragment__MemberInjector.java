/*
 * Fills a StatisticsFragment's five dependency fields by asking the scope for each type in turn:
 * the database adapter, tracker, event bus, grouping DAO and currency service. What gets injected
 * depends on the bindings and factories reachable from the scope that the factory passes in.
 */
package org.tallania.travel.money;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class StatisticsFragment__MemberInjector implements MemberInjector<org.tallania.travel.money.StatisticsFragment> {
  @Override public void inject(org.tallania.travel.money.StatisticsFragment target, Scope scope) {
    target.mDbHelper = scope.getInstance(org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter.class);
    target.trackerService = scope.getInstance(org.tallania.travel.money.service.TrackerService.class);
    target.eventBusService = scope.getInstance(org.tallania.travel.money.event.EventBusService.class);
    target.groupingDao = scope.getInstance(org.tallania.travel.money.adapter.db.dao.GroupingDao.class);
    target.currencyService = scope.getInstance(org.tallania.travel.money.service.CurrencyService.class);
  }
}
