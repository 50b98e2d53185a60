/*
 * Dagger subcomponent that injects a ConversationListFragment using the list-screen, local-storage
 * and navigator modules, with only the host activity bound by its factory.
 */
package zendesk.messaging.android.internal.conversationslistscreen.di

import androidx.appcompat.app.AppCompatActivity
import dagger.BindsInstance
import dagger.Subcomponent
import zendesk.messaging.android.internal.conversationslistscreen.ConversationListFragment
import zendesk.messaging.android.internal.messagingscreen.di.MessagingNavigatorModule

/**
 * Scoped with ConversationListActivityScope, so scoped bindings are shared for the life of each
 * built component instance.
 */
@ConversationListActivityScope
@Subcomponent(
    modules = [
        ConversationsListScreenModule::class,
        ConversationsListLocalStorageModule::class,
        MessagingNavigatorModule::class
    ]
)
internal interface ConversationListFragmentComponent {
    fun inject(conversationsListFragment: ConversationListFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(
            @BindsInstance activity: AppCompatActivity
        ): ConversationListFragmentComponent
    }
}
