/*
 * Dagger subcomponent that injects a MessagingActivity; its factory binds the activity, a
 * saved-state owner and optional arguments, which MessagingScreenModule consumes when building the
 * view model factory.
 */
package zendesk.messaging.android.internal.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import dagger.BindsInstance
import dagger.Subcomponent
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.android.internal.messagingscreen.di.MessagingNavigatorModule

@MessagingActivityScope
@Subcomponent(modules = [MessagingScreenModule::class, MessagingNavigatorModule::class])
internal interface MessagingActivityComponent {

    fun inject(messagingActivity: MessagingActivity)

    @Subcomponent.Factory
    interface Factory {
        // Kotlin callers may omit defaultArgs, which is then bound as null.
        fun create(
            @BindsInstance activity: AppCompatActivity,
            @BindsInstance savedStateRegistryOwner: SavedStateRegistryOwner,
            @BindsInstance defaultArgs: Bundle? = null
        ): MessagingActivityComponent
    }
}
