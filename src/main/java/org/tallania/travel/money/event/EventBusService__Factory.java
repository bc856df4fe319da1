/*
 * Tells the Toothpick injector how to build EventBusService: plain no-argument construction, bound
 * to the root scope, with flags reporting scope and singleton annotations but no provider or
 * releasable ones.
 */
package org.tallania.travel.money.event;

import toothpick.Factory;
import toothpick.Scope;

public final class EventBusService__Factory implements Factory<EventBusService> {

  @Override
  public EventBusService createInstance(Scope scope) {
    return new EventBusService();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The requesting scope is ignored, so the instance always lives in the root scope.
    return scope.getRootScope();
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
