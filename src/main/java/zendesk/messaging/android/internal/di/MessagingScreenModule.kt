/*
 * Dagger module that assembles the messaging screen's view model factory from shared collaborators
 * plus the saved-state owner and arguments bound by MessagingActivityComponent's factory.
 */
package zendesk.messaging.android.internal.di

import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import dagger.Module
import dagger.Provides
import zendesk.messaging.android.internal.MessagingEntryPointHandler
import zendesk.messaging.android.internal.analytics.AnalyticsProcessor
import zendesk.messaging.android.internal.events.MessagingEventDispatcher
import zendesk.messaging.android.internal.messagingscreen.MessagingScreenViewModelFactory

@Module
internal class MessagingScreenModule {

    /**
     * Unscoped, so every injection point gets a new factory; defaultArgs is passed through
     * unchanged, including when it is null.
     */
    @Provides
    fun providesMessagingScreenViewModelFactory(
        messagingEntryPointHandler: MessagingEntryPointHandler,
        analyticsProcessor: AnalyticsProcessor,
        messagingEventDispatcher: MessagingEventDispatcher,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): MessagingScreenViewModelFactory =
        MessagingScreenViewModelFactory(
            messagingEntryPointHandler,
            analyticsProcessor,
            messagingEventDispatcher,
            savedStateRegistryOwner,
            defaultArgs
        )
}
