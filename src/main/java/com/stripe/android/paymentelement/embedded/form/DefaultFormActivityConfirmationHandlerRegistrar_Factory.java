/*
 * Creates a DefaultFormActivityConfirmationHandlerRegistrar around a ConfirmationHandler taken
 * from a provider. The create overloads only store the provider, adapting a javax.inject one with
 * Providers.asDaggerProvider. get() resolves the provider and calls newInstance, which runs the
 * registrar's constructor directly.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DefaultFormActivityConfirmationHandlerRegistrar_Factory implements Factory<DefaultFormActivityConfirmationHandlerRegistrar> {
  private final Provider<ConfirmationHandler> confirmationHandlerProvider;

  public DefaultFormActivityConfirmationHandlerRegistrar_Factory(
      Provider<ConfirmationHandler> confirmationHandlerProvider) {
    this.confirmationHandlerProvider = confirmationHandlerProvider;
  }

  @Override
  public DefaultFormActivityConfirmationHandlerRegistrar get() {
    // A new registrar is built on every get() call with whatever handler the provider returns at
    // that moment; nothing is cached here.
    return newInstance(confirmationHandlerProvider.get());
  }

  public static DefaultFormActivityConfirmationHandlerRegistrar_Factory create(
      javax.inject.Provider<ConfirmationHandler> confirmationHandlerProvider) {
    return new DefaultFormActivityConfirmationHandlerRegistrar_Factory(Providers.asDaggerProvider(confirmationHandlerProvider));
  }

  public static DefaultFormActivityConfirmationHandlerRegistrar_Factory create(
      Provider<ConfirmationHandler> confirmationHandlerProvider) {
    return new DefaultFormActivityConfirmationHandlerRegistrar_Factory(confirmationHandlerProvider);
  }

  public static DefaultFormActivityConfirmationHandlerRegistrar newInstance(
      ConfirmationHandler confirmationHandler) {
    // Unlike the module-backed factories, no null check is applied, and the result is a fresh
    // constructor call.
    return new DefaultFormActivityConfirmationHandlerRegistrar(confirmationHandler);
  }
}
