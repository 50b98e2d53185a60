/*
 * Dagger subcomponent that injects a ConversationFragment from the three listed modules; bindings
 * marked ConversationFragmentScope are shared within one built component instance.
 */
package zendesk.messaging.android.internal.conversationscreen.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import dagger.BindsInstance
import dagger.Subcomponent
import zendesk.messaging.android.internal.conversationscreen.ConversationFragment
import zendesk.messaging.android.internal.messagingscreen.di.MessagingNavigatorModule

@ConversationFragmentScope
@Subcomponent(
    modules = [
        ConversationScreenModule::class,
        MessageLogModule::class,
        MessagingNavigatorModule::class
    ]
)
internal interface ConversationFragmentComponent {

    fun inject(conversationFragment: ConversationFragment)

    @Subcomponent.Factory
    interface Factory {
        // Binds the activity, saved-state owner and optional arguments into the graph so the
        // listed modules can request them; Kotlin callers may omit defaultArgs, which is then
        // bound as null.
        fun create(
            @BindsInstance activity: AppCompatActivity,
            @BindsInstance savedStateRegistryOwner: SavedStateRegistryOwner,
            @BindsInstance defaultArgs: Bundle? = null
        ): ConversationFragmentComponent
    }
}
