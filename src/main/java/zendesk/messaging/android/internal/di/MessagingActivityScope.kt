/*
 * Scope annotation sharing bindings within one MessagingActivityComponent instance.
 */
package zendesk.messaging.android.internal.di

import javax.inject.Scope

@Scope
internal annotation class MessagingActivityScope
