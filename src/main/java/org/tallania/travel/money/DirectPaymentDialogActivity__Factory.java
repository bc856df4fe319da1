/*
 * Creates DirectPaymentDialogActivity objects for Toothpick. createInstance calls the no-argument
 * constructor, then fills the object's fields through the member injector, using the scope that
 * getTargetScope returns.
 */
package org.tallania.travel.money;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class DirectPaymentDialogActivity__Factory implements Factory<DirectPaymentDialogActivity> {
  private MemberInjector<DirectPaymentDialogActivity> memberInjector = new DirectPaymentDialogActivity__MemberInjector();

  @Override
  public DirectPaymentDialogActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DirectPaymentDialogActivity directPaymentDialogActivity = new DirectPaymentDialogActivity();
    memberInjector.inject(directPaymentDialogActivity, targetScope);
    return directPaymentDialogActivity;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returns the caller's scope unchanged, so dependencies come from that scope.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // No flag is set, so instances are neither singletons nor tied to a scope.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
