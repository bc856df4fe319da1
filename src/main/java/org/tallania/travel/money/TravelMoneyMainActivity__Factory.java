/*
 * Creates TravelMoneyMainActivity instances for Toothpick by constructing one with the no-arg
 * constructor and injecting its fields through TravelMoneyMainActivity__MemberInjector in the
 * scope passed in. With no scope or singleton flags set, nothing is cached, so every
 * createInstance call yields a new activity. Nothing is marked releasable.
 */
package org.tallania.travel.money;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TravelMoneyMainActivity__Factory implements Factory<org.tallania.travel.money.TravelMoneyMainActivity>{
  private MemberInjector<org.tallania.travel.money.TravelMoneyMainActivity> memberInjector = new org.tallania.travel.money.TravelMoneyMainActivity__MemberInjector();

  public org.tallania.travel.money.TravelMoneyMainActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    org.tallania.travel.money.TravelMoneyMainActivity instance = new org.tallania.travel.money.TravelMoneyMainActivity();
    memberInjector.inject(instance, targetScope);
    return instance;
  }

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
