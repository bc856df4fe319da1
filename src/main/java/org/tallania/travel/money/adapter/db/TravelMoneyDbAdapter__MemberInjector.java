/*
 * Injects the scope's Context into a TravelMoneyDbAdapter and only then calls init, so init always
 * sees mCtx set.
 */
package org.tallania.travel.money.adapter.db;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TravelMoneyDbAdapter__MemberInjector implements MemberInjector<org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter> {
  @Override public void inject(org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter target, Scope scope) {
    target.mCtx = scope.getInstance(android.content.Context.class);
    try {
      target.init();
    } catch (android.database.SQLException ex) {
      throw new RuntimeException(ex);
    }
  }
}
