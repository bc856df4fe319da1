/*
 * Builds StatisticsFragment instances for Toothpick. createInstance makes a new fragment with its
 * no-arg constructor and then fills its injected fields through
 * StatisticsFragment__MemberInjector, using the scope it is given. All flags are false: no scope
 * binding, no singleton and no release, so each request yields a fresh fragment.
 */
package org.tallania.travel.money;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class StatisticsFragment__Factory implements Factory<org.tallania.travel.money.StatisticsFragment>{
  private MemberInjector<org.tallania.travel.money.StatisticsFragment> memberInjector = new org.tallania.travel.money.StatisticsFragment__MemberInjector();

  public org.tallania.travel.money.StatisticsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    org.tallania.travel.money.StatisticsFragment instance = new org.tallania.travel.money.StatisticsFragment();
    memberInjector.inject(instance, targetScope);
    return instance;
  }

  /**
   * Returns the caller's scope unchanged, so dependencies resolve from there.
   */
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  public boolean hasScopeAnnotation() {
    return false;
  }

  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  public boolean hasSingletonAnnotation() {
    return false;
  }

  public boolean hasReleasableAnnotation() {
    return false;
  }

  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
