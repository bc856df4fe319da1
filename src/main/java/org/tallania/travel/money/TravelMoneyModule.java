package org.tallania.travel.money;

import android.content.ContentResolver;
import android.content.Context;

import toothpick.config.Module;

/**
 * Binds the given context and its content resolver.
 */
public class TravelMoneyModule extends Module {

  /**
   * Both bindings are fixed instances taken at construction. The resolver is fetched once here,
   * not on each injection.
   */
  public TravelMoneyModule(Context serviceContext) {
    bind(Context.class).toInstance(serviceContext);
    bind(ContentResolver.class).toInstance(serviceContext.getContentResolver());
  }
}
