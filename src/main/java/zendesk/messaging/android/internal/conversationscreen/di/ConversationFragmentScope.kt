/*
 * Scope annotation sharing bindings within one ConversationFragmentComponent instance.
 */
package zendesk.messaging.android.internal.conversationscreen.di

import javax.inject.Scope

@Scope
internal annotation class ConversationFragmentScope
