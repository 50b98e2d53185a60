/*
 * Supplies the Function0<Boolean> that PaymentSheetLauncherModule.Companion.isLiveMode builds from
 * a PaymentConfiguration provider. It follows the same pattern as the Link live-mode factory but
 * is bound to the payment sheet launcher module, and javax.inject providers are adapted in create.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.jvm.functions.Function0;

public final class PaymentSheetLauncherModule_Companion_IsLiveModeFactory implements Factory<Function0<Boolean>> {
  private final Provider<PaymentConfiguration> paymentConfigurationProvider;

  public PaymentSheetLauncherModule_Companion_IsLiveModeFactory(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    this.paymentConfigurationProvider = paymentConfigurationProvider;
  }

  @Override
  public Function0<Boolean> get() {
    // Passes the provider unresolved, so no PaymentConfiguration is obtained while get() runs.
    return isLiveMode(paymentConfigurationProvider);
  }

  public static PaymentSheetLauncherModule_Companion_IsLiveModeFactory create(
      javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new PaymentSheetLauncherModule_Companion_IsLiveModeFactory(Providers.asDaggerProvider(paymentConfigurationProvider));
  }

  public static PaymentSheetLauncherModule_Companion_IsLiveModeFactory create(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new PaymentSheetLauncherModule_Companion_IsLiveModeFactory(paymentConfigurationProvider);
  }

  public static Function0<Boolean> isLiveMode(
      javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; the
    // parameter is a javax.inject.Provider, which the stored dagger Provider satisfies.
    return Preconditions.checkNotNullFromProvides(PaymentSheetLauncherModule.Companion.isLiveMode(paymentConfigurationProvider));
  }
}
