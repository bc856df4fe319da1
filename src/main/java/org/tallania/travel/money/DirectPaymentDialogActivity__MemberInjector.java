/*
 * Fills nine fields of the payment dialog activity from a Toothpick scope. These are the database
 * adapter, five DAOs, the sync runner and the rate and currency services. Each field gets whatever
 * instance the scope gives for its class.
 */
package org.tallania.travel.money;

import org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter;
import org.tallania.travel.money.adapter.db.dao.CategoryDao;
import org.tallania.travel.money.adapter.db.dao.CurrencyDao;
import org.tallania.travel.money.adapter.db.dao.GroupingDao;
import org.tallania.travel.money.adapter.db.dao.PaymentDao;
import org.tallania.travel.money.adapter.db.dao.PersonDao;
import org.tallania.travel.money.service.CurrencyService;
import org.tallania.travel.money.service.RateService;
import org.tallania.travel.money.sync.SyncRunner;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DirectPaymentDialogActivity__MemberInjector implements MemberInjector<DirectPaymentDialogActivity> {
  @Override
  public void inject(DirectPaymentDialogActivity target, Scope scope) {
    // Fields are assigned directly, so they cannot be private in the activity. All nine must be
    // set before the activity uses them.
    target.mDbHelper = scope.getInstance(TravelMoneyDbAdapter.class);
    target.groupingDao = scope.getInstance(GroupingDao.class);
    target.personDao = scope.getInstance(PersonDao.class);
    target.syncRunner = scope.getInstance(SyncRunner.class);
    target.paymentDao = scope.getInstance(PaymentDao.class);
    target.categoryDao = scope.getInstance(CategoryDao.class);
    target.currencyDao = scope.getInstance(CurrencyDao.class);
    target.rateService = scope.getInstance(RateService.class);
    target.currencyService = scope.getInstance(CurrencyService.class);
  }
}
