/*
 * Builds a TapToAddConnectionManager from five dependencies: an IsStripeTerminalSdkAvailable, a
 * TerminalWrapper, an ErrorReporter, the application Context and a CoroutineContext for work. The
 * constructor only stores the five providers. get() resolves each of them and hands the values to
 * TapToAddModule.Companion.providesTapToAddConnectionManager. The static create overloads are the
 * entry points, and the static providesTapToAddConnectionManager can also be called directly with
 * ready values.
 */
package com.stripe.android.common.taptoadd;

import android.content.Context;

import com.stripe.android.payments.core.analytics.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.coroutines.CoroutineContext;

public final class TapToAddModule_Companion_ProvidesTapToAddConnectionManagerFactory implements Factory<TapToAddConnectionManager> {
  /**
   * Providers are held unresolved, so no dependency is obtained until get() runs.
   */
  private final Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider;

  private final Provider<TerminalWrapper> terminalWrapperProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineContext> workContextProvider;

  public TapToAddModule_Companion_ProvidesTapToAddConnectionManagerFactory(
      Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider,
      Provider<TerminalWrapper> terminalWrapperProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<Context> applicationContextProvider,
      Provider<CoroutineContext> workContextProvider) {
    this.isStripeTerminalSdkAvailableProvider = isStripeTerminalSdkAvailableProvider;
    this.terminalWrapperProvider = terminalWrapperProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.workContextProvider = workContextProvider;
  }

  @Override
  public TapToAddConnectionManager get() {
    // Providers are resolved in parameter order on each call, and no instance is cached here, so
    // every get() goes back to the module method with freshly obtained values.
    return providesTapToAddConnectionManager(isStripeTerminalSdkAvailableProvider.get(), terminalWrapperProvider.get(), errorReporterProvider.get(), applicationContextProvider.get(), workContextProvider.get());
  }

  /**
   * This overload accepts javax.inject providers and wraps each with Providers.asDaggerProvider
   * before storing them; the argument order must match the constructor's, since all five are
   * passed positionally.
   */
  public static TapToAddModule_Companion_ProvidesTapToAddConnectionManagerFactory create(
      javax.inject.Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider,
      javax.inject.Provider<TerminalWrapper> terminalWrapperProvider,
      javax.inject.Provider<ErrorReporter> errorReporterProvider,
      javax.inject.Provider<Context> applicationContextProvider,
      javax.inject.Provider<CoroutineContext> workContextProvider) {
    return new TapToAddModule_Companion_ProvidesTapToAddConnectionManagerFactory(Providers.asDaggerProvider(isStripeTerminalSdkAvailableProvider), Providers.asDaggerProvider(terminalWrapperProvider), Providers.asDaggerProvider(errorReporterProvider), Providers.asDaggerProvider(applicationContextProvider), Providers.asDaggerProvider(workContextProvider));
  }

  /**
   * Dagger providers are stored as given, without wrapping.
   */
  public static TapToAddModule_Companion_ProvidesTapToAddConnectionManagerFactory create(
      Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider,
      Provider<TerminalWrapper> terminalWrapperProvider,
      Provider<ErrorReporter> errorReporterProvider, Provider<Context> applicationContextProvider,
      Provider<CoroutineContext> workContextProvider) {
    return new TapToAddModule_Companion_ProvidesTapToAddConnectionManagerFactory(isStripeTerminalSdkAvailableProvider, terminalWrapperProvider, errorReporterProvider, applicationContextProvider, workContextProvider);
  }

  public static TapToAddConnectionManager providesTapToAddConnectionManager(
      IsStripeTerminalSdkAvailable isStripeTerminalSdkAvailable, TerminalWrapper terminalWrapper,
      ErrorReporter errorReporter, Context applicationContext, CoroutineContext workContext) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // either yields a manager or fails at injection time.
    return Preconditions.checkNotNullFromProvides(TapToAddModule.Companion.providesTapToAddConnectionManager(isStripeTerminalSdkAvailable, terminalWrapper, errorReporter, applicationContext, workContext));
  }
}
