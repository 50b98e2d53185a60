/*
 * Supplies a Function0<String> for the publishable key by reading IntentConfirmationChallengeArgs
 * from its provider and passing it to
 * IntentConfirmationChallengeModule.Companion.providePublishableKey. Either create overload builds
 * the factory, and the javax.inject one first adapts the provider with Providers.asDaggerProvider.
 */
package com.stripe.android.challenge.confirmation.di;

import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kotlin.jvm.functions.Function0;

public final class IntentConfirmationChallengeModule_Companion_ProvidePublishableKeyFactory implements Factory<Function0<String>> {
  private final Provider<IntentConfirmationChallengeArgs> argsProvider;

  public IntentConfirmationChallengeModule_Companion_ProvidePublishableKeyFactory(
      Provider<IntentConfirmationChallengeArgs> argsProvider) {
    this.argsProvider = argsProvider;
  }

  @Override
  public Function0<String> get() {
    // The args provider is resolved on every get() call, and this class keeps no result between
    // calls.
    return providePublishableKey(argsProvider.get());
  }

  public static IntentConfirmationChallengeModule_Companion_ProvidePublishableKeyFactory create(
      javax.inject.Provider<IntentConfirmationChallengeArgs> argsProvider) {
    return new IntentConfirmationChallengeModule_Companion_ProvidePublishableKeyFactory(Providers.asDaggerProvider(argsProvider));
  }

  public static IntentConfirmationChallengeModule_Companion_ProvidePublishableKeyFactory create(
      Provider<IntentConfirmationChallengeArgs> argsProvider) {
    return new IntentConfirmationChallengeModule_Companion_ProvidePublishableKeyFactory(argsProvider);
  }

  public static Function0<String> providePublishableKey(IntentConfirmationChallengeArgs args) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null function from here.
    return Preconditions.checkNotNullFromProvides(IntentConfirmationChallengeModule.Companion.providePublishableKey(args));
  }
}
