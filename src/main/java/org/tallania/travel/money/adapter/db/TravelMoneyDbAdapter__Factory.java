/*
 * Makes a single TravelMoneyDbAdapter for the whole scope tree. getTargetScope climbs to the root
 * scope, and the scope and singleton flags are true, so Toothpick creates the adapter once there
 * and reuses it for every injector that asks for it. Creation builds the adapter and runs
 * TravelMoneyDbAdapter__MemberInjector, which also calls its init.
 */
package org.tallania.travel.money.adapter.db;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TravelMoneyDbAdapter__Factory implements Factory<org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter>{
  private MemberInjector<org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter> memberInjector = new org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter__MemberInjector();

  public org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter instance = new org.tallania.travel.money.adapter.db.TravelMoneyDbAdapter();
    memberInjector.inject(instance, targetScope);
    return instance;
  }

  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  public boolean hasScopeAnnotation() {
    return true;
  }

  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  public boolean hasSingletonAnnotation() {
    return true;
  }

  public boolean hasReleasableAnnotation() {
    return false;
  }

  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
