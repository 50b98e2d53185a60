/*
 * Supplies the Function0<Boolean> that LinkControllerModule.Companion.isLiveMode builds from a
 * PaymentConfiguration provider. Either create overload stores that provider, adapting a
 * javax.inject one with Providers.asDaggerProvider.
 */
package com.stripe.android.link.injection;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.jvm.functions.Function0;

public final class LinkControllerModule_Companion_IsLiveModeFactory implements Factory<Function0<Boolean>> {
  private final Provider<PaymentConfiguration> paymentConfigurationProvider;

  public LinkControllerModule_Companion_IsLiveModeFactory(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    this.paymentConfigurationProvider = paymentConfigurationProvider;
  }

  @Override
  public Function0<Boolean> get() {
    // The provider itself is passed, not its value, so get() does not obtain a
    // PaymentConfiguration; any lookup is left to the module's function.
    return isLiveMode(paymentConfigurationProvider);
  }

  public static LinkControllerModule_Companion_IsLiveModeFactory create(
      javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new LinkControllerModule_Companion_IsLiveModeFactory(Providers.asDaggerProvider(paymentConfigurationProvider));
  }

  public static LinkControllerModule_Companion_IsLiveModeFactory create(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new LinkControllerModule_Companion_IsLiveModeFactory(paymentConfigurationProvider);
  }

  public static Function0<Boolean> isLiveMode(
      javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
    // The parameter is a javax.inject.Provider, and the stored dagger Provider fits because it
    // extends that interface; a null result from the module raises NullPointerException via
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(LinkControllerModule.Companion.isLiveMode(paymentConfigurationProvider));
  }
}
