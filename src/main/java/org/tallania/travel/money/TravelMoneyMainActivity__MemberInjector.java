/*
 * Supplies a TravelMoneyMainActivity with its fifteen dependencies by looking up each type in the
 * given scope: the database adapter and DAOs, tracking, rates, sync, CSV and PDF export, email
 * summaries, event bus, currency and request queue. Fields are assigned one after another in the
 * order listed, so the activity has all of them only once inject returns. Several of these types,
 * such as the database adapter, are also requested by the statistics fragment's injector. Where
 * their factories cache in a common scope, both screens see the same instance.
 */
package org.tallania.travel.money;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TravelMoneyMainActivity__MemberInjector implements MemberInjector<org.tallania.travel.money.TravelMoneyMainActivity> {
  @Override public void inject(org.tallania.travel.money.TravelMoneyMainActivity target, Scope scope) {
    target.mDbHelper = scope.getInstance(org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter.class);
    target.groupingDao = scope.getInstance(org.tallania.travel.money.adapter.db.dao.GroupingDao.class);
    target.personDao = scope.getInstance(org.tallania.travel.money.adapter.db.dao.PersonDao.class);
    target.preferenceDao = scope.getInstance(org.tallania.travel.money.adapter.db.dao.PreferenceDao.class);
    target.trackerService = scope.getInstance(org.tallania.travel.money.service.TrackerService.class);
    target.rateService = scope.getInstance(org.tallania.travel.money.service.RateService.class);
    target.syncRunner = scope.getInstance(org.tallania.travel.money.sync.SyncRunner.class);
    target.csvExporter = scope.getInstance(org.tallania.travel.money.report.CsvExporter.class);
    target.pdfExporter = scope.getInstance(org.tallania.travel.money.report.PdfExporter.class);
    target.emailSummaryService = scope.getInstance(org.tallania.travel.money.service.EmailSummaryService.class);
    target.eventBusService = scope.getInstance(org.tallania.travel.money.event.EventBusService.class);
    target.currencyService = scope.getInstance(org.tallania.travel.money.service.CurrencyService.class);
    target.userAccountDao = scope.getInstance(org.tallania.travel.money.adapter.db.dao.UserAccountDao.class);
    target.syncAccountService = scope.getInstance(org.tallania.travel.money.sync.SyncAccountService.class);
    target.requestQueueProvider = scope.getInstance(org.tallania.travel.money.service.RequestQueueProvider.class);
  }
}
