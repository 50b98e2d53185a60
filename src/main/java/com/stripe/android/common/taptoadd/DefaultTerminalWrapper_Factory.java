/*
 * Hands out new DefaultTerminalWrapper instances through a single shared factory object.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;

public final class DefaultTerminalWrapper_Factory implements Factory<DefaultTerminalWrapper> {
  @Override
  public DefaultTerminalWrapper get() {
    return newInstance();
  }

  public static DefaultTerminalWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultTerminalWrapper newInstance() {
    return new DefaultTerminalWrapper();
  }

  /**
   * The holder class defers creating the shared factory until create() first touches INSTANCE, and
   * JVM class initialisation makes it a single instance.
   */
  private static final class InstanceHolder {
    static final DefaultTerminalWrapper_Factory INSTANCE = new DefaultTerminalWrapper_Factory();
  }
}
